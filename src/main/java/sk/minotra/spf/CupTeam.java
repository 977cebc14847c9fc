/*
 * Holds one team's country number, its win, loss and draw counts and its goal total behind plain
 * getters and setters, and scores the team at 3 per win and 1 per draw.
 */
package sk.minotra.spf;

public class CupTeam {

	// points 3 for a vict, 1 for a draw, 0 from a losses
	private int iWins;
	private int iLoses;
	private int iDraws;
	private int iGoals;

	private int iCountry;

	CupTeam(int iTeamCountry) {
		this.iCountry = iTeamCountry;

	}

	/**
	 * Leaves the goal total unchanged.
	 */
	void resetStats() {

		iWins = iLoses = iDraws = 0;

	}

	void incWins() {

		iWins++;
	}

	void incGoals(int iAdd) {

		iGoals += iAdd;
	}

	void incLoses() {

		iLoses++;
	}

	void incDraws() {

		iDraws++;
	}

	int getWins() {

		return iWins;
	}

	int getDraws() {

		return iDraws;
	}

	int getLoses() {

		return iLoses;
	}

	int getScore() {

		// Example: 2 wins and 1 draw give 7.
		return getWins() * 3 + getDraws() * 1;
	}

	int getGoals() {

		return iGoals;
	}

	int getTeamCountry() {

		return iCountry;
	}

	void setWins(int iTeamWins) {

		iWins = iTeamWins;
	}

	void setDraws(int iTeamDraws) {

		iDraws = iTeamDraws;
	}

	void setLoses(int iLose) {

		iLoses = iLose;
	}

	void setGoals(int iTeamGoals) {

		iGoals = iTeamGoals;
	}

	void setTeamCountry(int iTeamCountry) {

		iCountry = iTeamCountry;
	}
}
