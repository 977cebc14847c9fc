/*
 * Runs the computer-controlled players and goalkeepers on a 15-by-15 grid of pitch quads. For an
 * outfield player, recalculateWeights clears the shared iPlayerWeights grid and adds or subtracts
 * scores around its formation quad, its teammates, the ball and the opponents. fillMaxWeight then
 * keeps the three best quads in iMaxWeights, breaking ties with getBetterQuad, and executeAction
 * turns them into a pass, a shot, a tackle or a movement target. Goalkeepers take a separate path
 * through updateGKs, which kicks out, steps onto a nearby still ball, holds a point on an arc
 * facing the ball, or uses calculatePoint to intercept a kicked ball. Working values live in
 * static fields shared by these calls, so each calculation overwrites the previous one.
 */
package sk.minotra.spf;

public class FootballTeamAI {

    static int iActualPlayerPerTurn = 0;
    /**
     * Side length of the quad grid; the arrays are sized from it, but the loops and bounds checks
     * write 14 as the last index directly.
     */
    final static int numQ = 15;
    static int[] iPlayerDistances = new int[11];
    static int[] iPlayerIndexs = new int[11];
    static byte[][] iPossibilitiesFront = new byte[numQ][numQ];
    static byte[][] iPossibilitiesDefense = new byte[numQ][numQ];
    static byte[][] iPossibilitiesLeftFront = new byte[numQ][numQ];
    static byte[][] iPossibilitiesRightFront = new byte[numQ][numQ];
    static byte[][] iPossibilities = new byte[numQ][numQ];
    /**
     * Occupancy scratch grid indexed [x][y], filled by either fillPlayerArr (OR-ed side bytes) or
     * preparePlayerArr (player marks); each reader must follow the filler whose encoding it
     * expects.
     */
    static byte[][] bHlpArr = new byte[numQ][numQ];
    /**
     * Scratch player reference shared by bGKKicking and closestPlayerToBall.
     */
    static FootbalPlayer fbp;
    /**
     * Nearest team-2 player found by closestPlayerToBall; it is kept between calls.
     */
    static FootbalPlayer fbpBackup;
    /**
     * Cached ball, refreshed by recalculateWeights, getBetterQuad and executeAction; updateGKs,
     * bGKKicking, closestPlayerToBall and isResetNeeded read it without refreshing, so one of
     * those must have run first.
     */
    static Ball ball;
    /**
     * Score per quad, indexed [x][y]; rebuilt from zero for each player in recalculateWeights.
     */
    static int[][] iPlayerWeights = new int[numQ][numQ];
    /**
     * Three best quads, best first; column 0 holds the weight and column 1 the quad number y * 15
     * + x.
     */
    static int[][] iMaxWeights = new int[3][2];
    /**
     * Insertion state for switchItem: the winning quad, the weight and quad carried to the next
     * row, and the row being compared.
     */
    static int iQuad;
    static int iTmpQuad;
    static int iTmpWeight;
    static int iIndex;
    static Goal pGoal;
    static int[] iVecP = new int[2];
    static int[] iVecI = new int[2];
    static int[] iVec = new int[2];
    static int[] iPredictedPos = new int[2];

    /**
     * Returns the x where the line through (x0, y0) with direction (iVecX, iVecY) reaches row
     * iActualY. Example: direction (2, 4), start (10, 0), row 8 gives 10 + 8 * 2 / 4 = 14.
     * Multiplying before dividing keeps precision, and integer division truncates toward zero.
     */
    static int getPosXByVec(int iVecX, int iVecY, int x0, int y0, int iActualY) {
        int iRet;
        if (iVecY != 0) {
            iRet = x0 + ((iActualY - y0) * iVecX / iVecY);
        } else {
            iRet = y0;
        }
        return iRet;
    }

    /**
     * Keeper rows 50 units in from each end line.
     */
    static final int DOWN_GOALMAN_POS_Y = Pitch.PITCH_H - 50;
    static final int UP_GOALMAN_POS_Y = 50;

    // Sets up the arc the goalkeepers move on, scaled to the screen width
    static void prepareGKs() {
        // Each arc is centred on the middle column, beyond an end line, with a radius of half the
        // real goal width plus a margin that depends on the screen width. Example at width 240
        // with a goal width of 100: radius 100 and upper centre y = -100, so the arc just touches
        // y = 0 in front of the goal. A screen width not listed here leaves the fields unchanged.
        iGKRoundMidX = Pitch.PITCH_W >> 1;

        if (Resources.WIDTH == 240) {
            iGKRoundRadius = (ScreenGame.getPitch().getGoalUp().iRealGoalWidth >> 1) + 50;
            iGKRoundMidY1 = -100;
            iGKRoundMidY2 = Pitch.PITCH_H + 100;
        }

        if (Resources.WIDTH == 320) {
            iGKRoundRadius = (ScreenGame.getPitch().getGoalUp().iRealGoalWidth >> 1) + 50;
            iGKRoundMidY1 = -100;
            iGKRoundMidY2 = Pitch.PITCH_H + 100;
        }

        if (Resources.WIDTH == 360) {
            iGKRoundRadius = (ScreenGame.getPitch().getGoalUp().iRealGoalWidth >> 1) + 60;
            iGKRoundMidY1 = -170;
            iGKRoundMidY2 = Pitch.PITCH_H + 170;
        }

        if (Resources.WIDTH == 400) {
            iGKRoundRadius = (ScreenGame.getPitch().getGoalUp().iRealGoalWidth >> 1) + 60;
            iGKRoundMidY1 = -170;
            iGKRoundMidY2 = Pitch.PITCH_H + 170;
        }

        if (Resources.WIDTH == 480) {
            iGKRoundRadius = (ScreenGame.getPitch().getGoalUp().iRealGoalWidth >> 1) + 75;
            iGKRoundMidY1 = -150;
            iGKRoundMidY2 = Pitch.PITCH_H + 150;
        }

        if (Resources.WIDTH == 540) {
            iGKRoundRadius = (ScreenGame.getPitch().getGoalUp().iRealGoalWidth >> 1) + 75;
            iGKRoundMidY1 = -150;
            iGKRoundMidY2 = Pitch.PITCH_H + 150;
        }

        if (Resources.WIDTH == 600) {
            iGKRoundRadius = (ScreenGame.getPitch().getGoalUp().iRealGoalWidth >> 1) + 75;
            iGKRoundMidY1 = -150;
            iGKRoundMidY2 = Pitch.PITCH_H + 150;
        }
    }

    private static int iTargetPosX;
    private static int iTargetPosY;

    /**
     * Sends the player to the middle column on the keeper row of its own side, without precision
     * movement.
     */
    private static void returnToYLine(FootbalPlayer fbpl) {
        iTargetPosX = Pitch.PITCH_W >> 1;

        if (fbpl.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
            iTargetPosY = DOWN_GOALMAN_POS_Y;
        } else {
            iTargetPosY = UP_GOALMAN_POS_Y;
        }

        fbpl.setTarget(iTargetPosX, iTargetPosY, false);
    }

    private static boolean isGoalmanOnYPos(FootbalPlayer fbpl) {
        return fbpl.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN && (fbpl.getPosY() >= DOWN_GOALMAN_POS_Y || fbpl.getPosY() <= UP_GOALMAN_POS_Y);
    }

    private static boolean goalmanHasBall(FootbalPlayer fbpl) {
        return fbpl.hasBall();
    }

    /**
     * Returns the pitch's own team object that matches the player's team, choosing between team1
     * and team2.
     */
    private static FootbalTeam getGoalmanTeam(FootbalPlayer fbpl) {
        return fbpl.getTeam() == ScreenGame.getPitch().getTeam1() ? ScreenGame.getPitch().getTeam1() : ScreenGame.getPitch().getTeam2();
    }

    static int iPlayerIdx;

    /**
     * For team 0 nothing is kicked and false is returned. Otherwise a random player index from
     * Common.getRandomByte(10) is taken from the team of the keeper stored by updateGKs, so
     * updateGKs must set goalKeeper first. That player is marked as the pass target and the ball
     * is kicked to it with power stepped by the row gap: under 4 gives 60, 4 to 5 gives 70, 6
     * gives 80 and 7 or more gives 90. Example: keeper on row 14 and receiver on row 9 gives a gap
     * of 5 and power 70.
     */
    static boolean bGKKicking(FootbalPlayer fbpl, int team) {
        boolean ret = true;

        if (team == 0) {
            ret = false;
        } else {
            fbp = getGoalmanTeam(goalKeeper).getPlayer(Common.getRandomByte(10));

            // Only the vertical grid gap is measured; the horizontal gap does not affect power.
            iDistance = Math.abs(fbp.getActualGridY() - fbpl.getActualGridY());

            fbp.isPassingTarget();
            // The flag makes the receiver's executeAction follow the passing-target branch and run
            // for the ball.
            fbp.setIsPassingTarget(true);
            ball.setPassTarget(fbp);

            if (iDistance < 4) {
                ScreenGame.getPitch().getBall().kickToPlayer(fbp, 60);
            } else if (iDistance < 6) {
                ScreenGame.getPitch().getBall().kickToPlayer(fbp, 70);
            } else if (iDistance < 7) {
                ScreenGame.getPitch().getBall().kickToPlayer(fbp, 80);
            } else {
                ScreenGame.getPitch().getBall().kickToPlayer(fbp, 90);
            }
        }

        return ret;
    }
    /**
     * Centre y of the arc in use, taken from iGKRoundMidY1 or iGKRoundMidY2 by the keeper's side.
     */
    static int iMiddleY;
    static int iGKRoundMidY1;
    static int iGKRoundMidY2;
    static int iGKRoundMidX;
    static int iGKRoundRadius;
    static int iGKRoundX;
    static int iGKRoundY;
    static int iVectorX;
    static int iVectorY;
    static int iBallAngle;
    static int iGKAngle;
    /**
     * Keeper target computed by recalculateGKPosition or calculatePoint and read by updateGKs.
     */
    static int iGKPosX;
    static int iGKPosY;

    /**
     * Places the keeper on its arc at the point facing the ball holder (iAction 1) or the ball
     * (otherwise). With iAction 1 and no owner, the vector from the previous call is reused. The
     * centre-to-ball direction is the reverse of the ball-to-centre vector, hence the 180 added to
     * atan. COS and SIN results are shifted right by 8, which treats them as values scaled by 256:
     * at a COS of 256 with radius 100 the keeper stands 100 units right of the centre.
     */
    static void recalculateGKPosition(FootbalPlayer fb, int iAction) {
        iMiddleY = fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN ? iGKRoundMidY2 : iGKRoundMidY1;

        if (iAction == 1) {
            if (ScreenGame.getPitch().getBall().getOwner() != null) {
                iVectorX = iGKRoundMidX - ScreenGame.getPitch().getBall().getOwner().getPosX();
                iVectorY = iMiddleY - ScreenGame.getPitch().getBall().getOwner().getPosY();
            }
        } else {
            iVectorX = iGKRoundMidX - ScreenGame.getPitch().getBall().getBallX();
            iVectorY = iMiddleY - ScreenGame.getPitch().getBall().getBallY();
        }

        iBallAngle = Common.atan(iVectorY, iVectorX) + 180;
        // Adding 180 can give angles up to 539, so the result is wrapped back into 0..359.
        iGKAngle = iBallAngle % 360;

        iGKPosX = iGKRoundMidX + ((Common.COS(iGKAngle) * iGKRoundRadius) >> 8);
        iGKPosY = iMiddleY + ((Common.SIN(iGKAngle) * iGKRoundRadius) >> 8);

        // Clamps the point so it never lies past the keeper's own end line: 5 units inside it on
        // either side.
        if (fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
            iGKPosY = iGKPosY >= Pitch.PITCH_H ? Pitch.PITCH_H - 5 : iGKPosY;
        } else {
            iGKPosY = iGKPosY < 0 ? 5 : iGKPosY;
        }

        // Sight range in quads: 1 on difficulty 0 and 2 on difficulties 1 and 2; any other value
        // keeps the previous range, which starts at 2.
        if (Globals.iSelectedDiff == 0) {
            iGKSight = 1;
        } else if (Globals.iSelectedDiff == 1) {
            iGKSight = 2;
        } else if (Globals.iSelectedDiff == 2) {
            iGKSight = 2;
        }

        // When an opponent holds the ball within sight range of the keeper's quad, the arc point
        // is replaced by the ball position and the keeper switches to targeting speed.
        if (ScreenGame.getPitch().getBall().getOwner() != null
                && Common.getManhattanDis(fb.getActualGridX(), fb.getActualGridY(), ScreenGame.getPitch().getBall().getBallQuadX(), ScreenGame.getPitch().getBall().getBallQuadY()) <= iGKSight
                && fb.getTeam() != ScreenGame.getPitch().getBall().getOwner().getTeam()) {
            iGKPosX = ScreenGame.getPitch().getBall().getBallX();
            iGKPosY = ScreenGame.getPitch().getBall().getBallY();
            fb.setGKSpeed(ScreenGame.SPEED_TARGETING);
        }
    }

    private static int iRoundAngle;
    private static int iRoundRadius;
    static int iAddX;
    static int iAddY;

    // Intersects the ball's path with the goalkeeper arc (quadratic in the path parameter)
    static void calculatePoint(FootbalPlayer fb) {
        // Ball velocity per step; its vertical sign picks the arc: moving toward negative y uses
        // the upper arc, otherwise the lower one.
        s1 = ScreenGame.getPitch().getBall().getVecX();
        s2 = ScreenGame.getPitch().getBall().getVecY();

        r = iGKRoundRadius;
        Xp = ScreenGame.getPitch().getBall().getBallX();
        Yp = ScreenGame.getPitch().getBall().getBallY();

        X0 = iGKRoundMidX;
        if (s2 < 0) {
            Y0 = iGKRoundMidY1;
        } else {
            Y0 = iGKRoundMidY2;
        }

        hlp1 = Xp - X0;
        hlp2 = Yp - Y0;
        hlp3 = (float) r * r;
        // Coefficients of |P + t*s - C|^2 = r^2 for ball position P, velocity s and arc centre C.
        // Example: s = (0, 10), P - C = (0, -150), r = 100 gives a = 100, b = -3000, c = 12500,
        // discriminant 4,000,000, root 2000, T1 = 25 and T2 = 5, so the path crosses the circle 50
        // and 250 units below P.
        a = s1 * s1 + s2 * s2;
        b = ((Xp - X0) * s1 + (Yp - Y0) * s2) * 2;
        c = (hlp1 * hlp1) + (hlp2 * hlp2) - hlp3;
        discriminant = (b * b) - 4 * a * c;

        // With a negative discriminant the path misses the circle, and the keeper takes the arc
        // position facing the ball. A ball at rest gives a = 0, and the division gives non-finite
        // T values.
        if (discriminant >= 0) {
            sqrt = (float) Math.sqrt(discriminant);
            // With a positive, T1 is at least T2, so (x1, y1) is the farther crossing along the
            // path and (x2, y2) the nearer one.
            T1 = (-b + sqrt) / (2 * a);
            T2 = (-b - sqrt) / (2 * a);
            iAddX = (int) (s1 * T1);
            iAddY = (int) (s2 * T1);
            x1 = Xp + iAddX;
            y1 = Yp + iAddY;
            iAddX = (int) (s1 * T2);
            iAddY = (int) (s2 * T2);
            x2 = Xp + iAddX;
            y2 = Yp + iAddY;
        } else {
            recalculateGKPosition(fb, 0);
            fb.resteKickedStatus();
            return;
        }

        // Only the keeper defending the end the ball is moving toward takes a new point; the other
        // keeper keeps whatever iGKPos holds. With both crossings on the pitch, a crossing is
        // taken only when the ball's x lies outside both crossings, and then the one nearer the
        // ball in x. When the ball's x lies between them, or both have the same x, nothing
        // changes.
        if (s2 > 0) {
            if (fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
                if (y1 < Pitch.PITCH_H && y2 < Pitch.PITCH_H) {
                    if (x1 < x2 && Xp < x1) {
                        iGKPosX = x1;
                        iGKPosY = y1;
                    } else if (x2 < x1 && Xp < x2) {
                        iGKPosX = x2;
                        iGKPosY = y2;
                    } else if (x2 > x1 && Xp > x2) {
                        iGKPosX = x2;
                        iGKPosY = y2;
                    } else if (x1 > x2 && Xp > x1) {
                        iGKPosX = x1;
                        iGKPosY = y1;
                    }
                } else {
                    // With one crossing past the end line, the crossing still on the pitch is
                    // used; if neither is, the position stays unchanged.
                    if (y1 < Pitch.PITCH_H) {
                        iGKPosX = x1;
                        iGKPosY = y1;
                    }
                    if (y2 < Pitch.PITCH_H) {
                        iGKPosX = x2;
                        iGKPosY = y2;
                    }
                }
            }
        } else {
            if (fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
                if (y1 > 0 && y2 > 0) {
                    if (x1 < x2 && Xp < x1) {
                        iGKPosX = x1;
                        iGKPosY = y1;
                    } else if (x2 < x1 && Xp < x2) {
                        iGKPosX = x2;
                        iGKPosY = y2;
                    } else if (x2 > x1 && Xp > x2) {
                        iGKPosX = x2;
                        iGKPosY = y2;
                    } else if (x1 > x2 && Xp > x1) {
                        iGKPosX = x1;
                        iGKPosY = y1;
                    }
                } else {
                    if (y1 > 0) {
                        iGKPosX = x1;
                        iGKPosY = y1;
                    }
                    if (y2 > 0) {
                        iGKPosX = x2;
                        iGKPosY = y2;
                    }
                }
            }
        }

        // When Common.getRandomUInt(100) is below 10, the intercept is dropped for the plain
        // facing-ball arc point.
        if (Common.getRandomUInt(100) < 10) {
            recalculateGKPosition(fb, 0);
        }

        // An intercept in the other half of the pitch is replaced by the facing-ball arc point.
        if (iGKPosY > Pitch.PITCH_H2 && fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
            recalculateGKPosition(fb, 0);
        }

        if (iGKPosY < Pitch.PITCH_H2 && fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
            recalculateGKPosition(fb, 0);
        }

        // Resets the kicked status that updateGKs checks through wasBallKicked before calling
        // here.
        fb.resteKickedStatus();
    }

    /**
     * Lower-side keepers count as in their zone on rows 13 and 14, upper-side keepers on rows 0 to
     * 3.
     */
    static boolean bGKCanMove(FootbalPlayer fb) {
        return (fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN && fb.getActualGridY() > 12) || (fb.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP && fb.getActualGridY() < 4);
    }
    private static FootbalPlayer goalKeeper;
    static int iDistanceFromBall;

    /**
     * The keeper is player index 10 of team1 for team 0 and of team2 otherwise. Only the team-1
     * keeper kicks out on its own; a team-0 keeper holding the ball goes through the positioning
     * logic. A still free ball within 2 quads of a keeper in its zone is fetched directly, and the
     * method returns. With an owner the keeper holds its arc point. With a free moving ball it
     * intercepts only after a kick, faster on higher difficulty.
     */
    static void updateGKs(int team) {
        fbp = null;
        if (team == 0) {
            goalKeeper = ScreenGame.getPitch().getTeam1().getPlayer(10);
        } else {
            goalKeeper = ScreenGame.getPitch().getTeam2().getPlayer(10);
        }

        goalKeeper.resetJump();

        // goalman mas
        if (goalmanHasBall(goalKeeper) && team == 1) {
            bGKKicking(goalKeeper, team);
        } else { // goalman nema

            // Reads the cached ball field for the quad distance, so that field must already point
            // at the pitch ball.
            if (ScreenGame.getPitch().getBall().getOwner() == null && ScreenGame.getPitch().getBall().getCurrentSpeed() == 0 && bGKCanMove(goalKeeper)) {
                iDistanceFromBall = Common.getManhattanDis(goalKeeper.getActualGridX(), goalKeeper.getActualGridY(), ball.getBallQuadX(), ball.getBallQuadY());

                if (iDistanceFromBall <= 2) {
                    goalKeeper.setTarget(ball.getBallX(), ball.getBallY(), false);
                    return;
                }
            }

            if (ScreenGame.getPitch().getBall().getOwner() != null) {
                goalKeeper.setGKSpeed(ScreenGame.SPEED_NORMAL);

                // Difficulty 0 tracks the ball holder; harder levels track the ball itself.
                if (Globals.iSelectedDiff == 0) {
                    recalculateGKPosition(goalKeeper, 1);
                } else {
                    recalculateGKPosition(goalKeeper, 0);
                }

                // Retargets only when x is more than 5 units off; a vertical difference alone
                // never moves the keeper here.
                if (Math.abs(goalKeeper.getPosX() - iGKPosX) > 5) {
                    goalKeeper.setTarget(iGKPosX, iGKPosY, true);
                }
            } else {
                if (Globals.iSelectedDiff == 0) {
                    if (goalKeeper.wasBallKicked()) {
                        calculatePoint(goalKeeper);
                        goalKeeper.setTarget(iGKPosX, iGKPosY, false);
                        goalKeeper.setGKSpeed(ScreenGame.SPEED_NORMAL);
                    }
                } else if (Globals.iSelectedDiff == 1) {
                    if (goalKeeper.wasBallKicked()) {
                        calculatePoint(goalKeeper);
                        goalKeeper.setTarget(iGKPosX, iGKPosY, false);
                        // One and a half times normal speed; with SPEED_NORMAL at 4, (4 * 3) >> 1
                        // = 6.
                        goalKeeper.setGKSpeed((ScreenGame.SPEED_NORMAL * 3) >> 1);
                    }
                } else if (Globals.iSelectedDiff == 2) {
                    if (goalKeeper.wasBallKicked()) {
                        calculatePoint(goalKeeper);
                        goalKeeper.setTarget(iGKPosX, iGKPosY, false);
                        goalKeeper.setGKSpeed(ScreenGame.SPEED_NORMAL * 2);
                    }
                }
            }
        }
    }

    /**
     * After a reset all three rows hold weight 0 and quad 0, so quad 0 stays a candidate until a
     * better one replaces it.
     */
    public static void resetWeight() {
        for (int i = 2; i >= 0; --i) {
            for (int j = 1; j >= 0; --j) {
                iMaxWeights[i][j] = 0;
            }
        }
    }

    private static void distributeWeightInc(int x, int y, int val, int delta, int range) {
        distribWeights(x, y, val, delta, range, false);
    }

    private static void distributeWeightDec(int x, int y, int val, int delta, int range) {
        distribWeights(x, y, val, delta, range, true);
    }

    /**
     * Adds or subtracts a pyramid centred on (x, y): val at the centre and val - delta * d at
     * Chebyshev distance d, clipped to the grid. A range of 0 becomes val / delta - 1, the widest
     * ring that stays positive: val 60 and delta 10 give range 5 with an outer ring of 10, and val
     * 5 with delta 5 touches only the centre. A given range can exceed that, so outer cells then
     * change in the opposite direction. A zero delta with range 0 throws ArithmeticException. A
     * centre off the grid leaves the loop bounds crossed, so nothing changes.
     */
    private static void distribWeights(int x, int y, int val, int delta, int range, boolean decrease) {
        int lowerX;
        int upperX;
        int lowerY;
        int upperY;
        int dist;

        if (range == 0) {
            range = val / delta - 1;
        }

        lowerX = Math.max(0, x - range);
        upperX = Math.min(14, x + range);
        lowerY = Math.max(0, y - range);
        upperY = Math.min(14, y + range);

        for (int i = lowerX; i <= upperX; ++i) {
            for (int j = lowerY; j <= upperY; ++j) {
                dist = Math.max(Math.abs(x - i), Math.abs(y - j));
                if (decrease) {
                    iPlayerWeights[i][j] -= val - delta * dist;
                } else {
                    iPlayerWeights[i][j] += val - delta * dist;
                }
            }
        }
    }

    /**
     * Scores a box around the player's formation quad: the offense quad when its team owns the
     * ball, otherwise the defense quad. The box spans xRange columns and reaches yRange rows
     * toward the goal the team attacks but at most 2 rows the other way. Each accepted cell gets
     * the full valFront or valBack, whatever its distance; delta only sets the default yRange.
     * Rows past the opposing last-player row are skipped unless the player holds the ball. With
     * onlyIfZero, cells already above zero are left alone.
     */
    private static void distribWeightsVert(FootbalPlayer player, int valFront, int valBack, int delta, int yRange, int xRange, boolean decrease, boolean onlyIfZero) {

        int refX;
        int refY;
        int lineY;
        int lowerX;
        int upperX;
        int lowerY;
        int upperY;
        int refRangeMin;
        int val;
        int ballPosY;
        int crefY;

        if (yRange == 0) {
            yRange = valFront / delta - 1;
        }

        if (ball.getTeamOwner() == player.getTeam()) {
            int quad = player.getOffensePosQuad();
            refX = Pitch.getIdxXByQuad(quad);
            refY = Pitch.getIdxYByQuad(quad);
        } else {
            int quad = player.getDefensePosQuad();
            refX = Pitch.getPosXByRealQuad(quad) / Pitch.QUAD_W;
            refY = Pitch.getPosYByRealQuad(quad) / Pitch.QUAD_H;
        }

        // The player's actual row decides which cells count as behind it and receive valBack.
        crefY = player.getActualGridY();

        lowerX = Math.max(0, refX - xRange);
        upperX = Math.min(14, refX + xRange);

        refRangeMin = Math.min(2, yRange);

        // Upper-side teams shoot at the lower goal at y = PITCH_H in executeAction, so for them
        // the long reach is toward larger rows; lower-side teams reach toward smaller rows.
        lowerY = Math.max(0, refY - (player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN ? yRange : refRangeMin));
        upperY = Math.min(14, refY + (player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN ? refRangeMin : yRange));

        // lineY is the row just ahead of the player in attacking direction, clipped into the box;
        // it gets a +5 bonus when the team owns the ball.
        if (player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
            lineY = Math.max(lowerY, crefY + 1);
        } else {
            lineY = Math.min(upperY, crefY - 1);
        }

        ballPosY = ball.getBallQuadY();
        FootbalTeam theirTeam = player.getTeam() == ScreenGame.getPitch().getTeam1() ? ScreenGame.getPitch().getTeam2() : ScreenGame.getPitch().getTeam1();

        for (int i = lowerX; i <= upperX; ++i) {
            for (int j = lowerY; j <= upperY; ++j) {
                // player position - front weight
                if (!onlyIfZero || iPlayerWeights[i][j] <= 0) {
                    val = valFront;

                    // The cell counts if the player has the ball, or if it is not past the
                    // opposing last-player row: at or beyond it for an upper-side opponent, at or
                    // before it for a lower-side one.
                    if (player.hasBall() || (theirTeam.getSideOfTeam() != FootbalTeam.TEAM_SIDE_UP || j >= theirTeam.getLastPlayerY()) && (theirTeam.getSideOfTeam() != FootbalTeam.TEAM_SIDE_DN || j <= theirTeam.getLastPlayerY())) {
                        // In possession, cells behind the player toward its own goal get valBack;
                        // out of possession, cells ahead of it do.
                        if (player.getTeam() == ball.getTeamOwner()) {
                            if ((player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN && j > crefY) || (player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP && j < crefY)) {
                                val = valBack;
                            }
                        } else {
                            if ((player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN && j < crefY) || (player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP && j > crefY)) {
                                val = valBack;
                            }
                        }
                        iPlayerWeights[i][j] += val;

                        // Supporting players favour the ball's row and the row ahead of it;
                        // defenders favour the ball's row and the row behind it, toward their own
                        // goal.
                        if (ScreenGame.getPitch().getBall().hasOwner() && ScreenGame.getPitch().getBall().getTeamOwner() == player.getTeam()) {
                            if (j == lineY) {
                                iPlayerWeights[i][j] += 5;
                            } else if (!player.hasBall() && player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP && (j == ballPosY || j == ballPosY + 1)) {
                                iPlayerWeights[i][j] += 5;
                            } else if (!player.hasBall() && player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN && (j == ballPosY || j == ballPosY - 1)) {
                                iPlayerWeights[i][j] += 5;
                            }
                        } else if (!player.getTeam().hasBall()) {
                            if (player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP && (j == ballPosY || j == ballPosY - 1)) {
                                iPlayerWeights[i][j] += 5;
                            } else if (player.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN && (j == ballPosY || j == ballPosY + 1)) {
                                iPlayerWeights[i][j] += 5;
                            }
                        }
                    }
                }
            }
        }
    }
    static double n1;
    static double n2;
    static float p1;
    static float p2;
    static int iDistance;
    static int iVecPlayerX;
    static int iVecPlayerY;
    static int iPosPlayerX;
    static int iPosPlayerY;
    static int iPlayerNormalX;
    static int iPlayerNormalY;
    static int iPosPlayerVecX;
    static int iPosPlayerVecY;
    static int iFinalVectorX;
    static int iFinalVectorY;

    /**
     * Goalkeepers and players whose isActive is true are left untouched. The rest rebuild the grid
     * in order: formation box, teammates, ball, opponents, goal bonus and ball-target bonus.
     * fillMaxWeight then picks the top three quads unless the player is a passing target. With
     * bOnlyRecalculate true, executeAction runs at once with the new picks. With bIgnoreBall true,
     * the ball area is pushed down instead of pulled up.
     */
    public static void recalculateWeights(FootbalPlayer fbPlayer, boolean bOnlyRecalculate, boolean bIgnoreBall) {

        int i;
        int j;
        int quad;
        int quad1;
        int idX;
        int idY;
        int iCurrentAttDefQuadX;
        int iCurrentAttDefQuadY;

        if (fbPlayer.isGK() || fbPlayer.isActive()) {
            return;
        }

        // Every helper adds with += or -=, so the grid must start from zero for each player.
        for (i = iPlayerWeights.length - 1; i >= 0; --i) {
            for (j = iPlayerWeights[i].length - 1; j >= 0; --j) {
                iPlayerWeights[i][j] = 0;
            }
        }

        ball = ScreenGame.getPitch().getBall();

        FootbalTeam myTeam = fbPlayer.getTeam();
        FootbalTeam otherTeam = fbPlayer.getTeam() == ScreenGame.getPitch().getTeam1() ? ScreenGame.getPitch().getTeam2() : ScreenGame.getPitch().getTeam1();

        // distrib simulation
        if (fbPlayer.hasBall()) {
            // The carrier's behind-cells get 50 instead of 100. With the grid just cleared, every
            // accepted box cell is still at zero when this runs.
            distribWeightsVert(fbPlayer, 100, 50, 10, fbPlayer.getYZoneRange(), 2, false, true);
        } else {
            distribWeightsVert(fbPlayer, 100, 100, 10, fbPlayer.getYZoneRange(), 2, false, true);
        }

        // The formation quad found here gives the centre of fillMaxWeight's search window.
        if (ball.getTeamOwner() == myTeam) {
            quad = fbPlayer.getOffensePosQuad();
            iCurrentAttDefQuadX = Pitch.getIdxXByQuad(quad);
            iCurrentAttDefQuadY = Pitch.getIdxYByQuad(quad);
        } else {
            quad1 = fbPlayer.getDefensePosQuad();
            iCurrentAttDefQuadX = Pitch.getPosXByRealQuad(quad1) / Pitch.QUAD_W;
            iCurrentAttDefQuadY = Pitch.getPosYByRealQuad(quad1) / Pitch.QUAD_H;
        }

        myTeam.hasBall();

        for (i = 0; i < 11; ++i) {
            FootbalPlayer p = myTeam.getPlayer(i);

            if (p == fbPlayer) {
                continue;
            }

            idX = p.getActualGridX();
            idY = p.getActualGridY();

            // Players off the grid are skipped so the array indexing stays in bounds.
            if (idX < 0 || idX > 14 || idY < 0 || idY > 14) {
                continue;
            }

            if (ball.getTeamOwner() == myTeam) {
                if (fbPlayer.hasBall()) {
                    // The carrier scores each teammate's quad as a pass target, starting from that
                    // teammate's base weight plus 100.
                    distribWeightsForPassing(fbPlayer, p, fbPlayer.getBasePlayerWeight(p) + 100, 5, false);
                } else {
                    // Teammate quads lose 5 so off-ball players spread out instead of stacking.
                    iPlayerWeights[idX][idY] -= 5;
                }
            } else {
                iPlayerWeights[idX][idY] -= 5;
            }
        }

        // distrib simulation
        if (ball.getTeamOwner() == myTeam) {
            // onlyIfZero limits this second pass to box cells that are still at or below zero.
            distribWeightsVert(fbPlayer, 100, 50, 10, fbPlayer.getYZoneRange(), 2, false, true);
        } else {
            distribWeightsVert(fbPlayer, 100, 100, 10, fbPlayer.getYZoneRange(), 2, false, true);
        }

        if (ball.getTeamOwner() == myTeam) {
            quad = fbPlayer.getOffensePosQuad();
            iCurrentAttDefQuadX = Pitch.getIdxXByQuad(quad);
            iCurrentAttDefQuadY = Pitch.getIdxYByQuad(quad);
        } else {
            quad1 = fbPlayer.getDefensePosQuad();
            iCurrentAttDefQuadX = Pitch.getPosXByRealQuad(quad1) / Pitch.QUAD_W;
            iCurrentAttDefQuadY = Pitch.getPosYByRealQuad(quad1) / Pitch.QUAD_H;
        }

        myTeam.hasBall();

        if (!bIgnoreBall) {
            if (!ball.hasOwner() && fbPlayer.bCanCatchBall()) {
                idX = ball.getBallQuadX();
                idY = ball.getBallQuadY();

                if (ball.getTeamOwner() == myTeam) {
                    // A catchable free ball scores +60 on its quad with +5 on the eight neighbours
                    // when getTeamOwner reports the player's team, and +50 and +5 otherwise.
                    distributeWeightInc(idX, idY, 60, 55, 1);
                } else {
                    distributeWeightInc(idX, idY, 50, 45, 1);
                }

                // The target quad gets a small pull when it differs from the ball's quad.
                if (idX != ball.getTargetQuadX() || idY != ball.getTargetQuadY()) {
                    idX = ball.getTargetQuadX();
                    idY = ball.getTargetQuadY();

                    if (myTeam == ball.getTeamOwner()) {
                        // Range 0 with val 5 and delta 5 adds 5 to the target quad only.
                        distributeWeightInc(idX, idY, 5, 5, 0);
                    } else {
                        distributeWeightInc(idX, idY, 5, 5, 0);
                    }
                }
            }
        } else {
            idX = ball.getBallQuadX();
            idY = ball.getBallQuadY();
            // Ignoring the ball pushes players away: its quad loses 80 and each neighbour loses
            // 20.
            distributeWeightDec(idX, idY, 80, 60, 1);
        }

        // No bounds check is needed, because off-grid centres give empty loops in distribWeights.
        for (i = 0; i < 11; ++i) {
            FootbalPlayer p = otherTeam.getPlayer(i);
            idX = p.getActualGridX();
            idY = p.getActualGridY();
            // enemy

            if (myTeam.hasBall()) {
                // In possession every opponent quad loses 5; otherwise only the opposing carrier's
                // quad gains 5 to draw pressure.
                distributeWeightDec(idX, idY, 5, 5, 0);
            } else if (p.hasBall()) {
                distributeWeightInc(idX, idY, 5, 5, 0);
            }
        }

        // fbPlayer goal occasion
        if (fbPlayer.isCloseToEnemyGoal()) {
            // Near the enemy goal, columns 6 to 8 of the attacked end row gain 10: row 14 for the
            // upper side and row 0 for the lower side.
            if (fbPlayer.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
                idY = 14;
            } else {
                idY = 0;
            }

            iPlayerWeights[6][idY] += 10;
            iPlayerWeights[7][idY] += 10;
            iPlayerWeights[8][idY] += 10;
        }

        // favour the quad where a slow free ball is heading
        if (!ball.hasOwner() && ball.getCurrentSpeed() <= 10) {
            // The bounds check keeps an off-grid ball target from indexing outside the array.
            if (ball.getTargetQuadX() >= 0 && ball.getTargetQuadX() <= 14 && ball.getTargetQuadY() >= 0 && ball.getTargetQuadY() <= 14) {
                iPlayerWeights[ball.getTargetQuadX()][ball.getTargetQuadY()] += 20;
            }
        }

        // A passing target keeps its previous iMaxWeights, since executeAction takes its target
        // from the ball in that case.
        if (!fbPlayer.isPassingTarget()) {
            fillMaxWeight(fbPlayer, iCurrentAttDefQuadX, iCurrentAttDefQuadY);
        }

        if (bOnlyRecalculate) {
            executeAction(fbPlayer, true);
        }

    }

    /**
     * Walks the grid line from p1's quad to p2's in 8.8 fixed point, stepping the larger axis by
     * one quad per step. Each step landing on an opponent's quad costs delta, and at zero or below
     * the method returns without scoring. Example: p1 at (2, 10) and p2 at (6, 8) give count 4,
     * xAdd 256 and yAdd -128, visiting (3, 9), (4, 9), (5, 8) and (6, 8). The last step is p2's
     * own quad, so an opponent there also counts. Players on the same quad skip the walk and score
     * the full value; players on different teams add nothing.
     */
    private static void distribWeightsForPassing(FootbalPlayer p1, FootbalPlayer p2, int val, int delta, boolean decrease) {
        int count;
        int xAdd, yAdd;
        int x, y, xTemp, yTemp;
        int quad;
        FootbalTeam theirTeam;
        FootbalPlayer refPlayer;

        if (p1.getTeam() == p2.getTeam()) {
            count = Math.max(Math.abs(p2.getActualGridX() - p1.getActualGridX()), Math.abs(p2.getActualGridY() - p1.getActualGridY()));
            if (count > 0) {
                // Shifting by 16 and dividing by count shifted by 8 equals dx * 256 / count.
                xAdd = ((p2.getActualGridX() - p1.getActualGridX()) << 8 << 8) / (count << 8);
                yAdd = ((p2.getActualGridY() - p1.getActualGridY()) << 8 << 8) / (count << 8);
                x = p1.getActualGridX() << 8;
                y = p1.getActualGridY() << 8;

                theirTeam = (p1.getTeam() == ScreenGame.getPitch().getTeam1()) ? ScreenGame.getPitch().getTeam2() : ScreenGame.getPitch().getTeam1();

                for (int k = count - 1; k >= 0; --k) {
                    x += xAdd;
                    y += yAdd;

                    xTemp = x >> 8;
                    yTemp = y >> 8;

                    if (xTemp >= 0 && xTemp <= 14 && yTemp >= 0 && yTemp <= 14) {
                        quad = Pitch.getQuadByIdXY(xTemp, yTemp);
                        refPlayer = getEnemyPlayerOnQuad(quad, theirTeam);
                        if (refPlayer != null) {
                            val -= delta;
                        }

                        if (val <= 0) {
                            return;
                        }
                    }
                }
            }

            xTemp = p2.getActualGridX();
            yTemp = p2.getActualGridY();
            if (decrease) {
                iPlayerWeights[xTemp][yTemp] -= val;
            } else {
                iPlayerWeights[xTemp][yTemp] += val;
            }
        }

    }

    /**
     * Returns the first player of theirTeam, in index order 0 to 10 including the keeper, whose
     * current quad matches; null when none does.
     */
    public static FootbalPlayer getEnemyPlayerOnQuad(int quad, FootbalTeam theirTeam) {
        FootbalPlayer p;

        for (int i = 0; i < 11; ++i) {
            p = theirTeam.getPlayer(i);
            if (p.getCurrentQuad() == quad) {
                return p;
            }
        }

        return null;
    }

    /**
     * Same scan over refPlayer's own team, skipping refPlayer itself.
     */
    public static FootbalPlayer getPlayerOnQuad(int quad, FootbalPlayer refPlayer) {
        FootbalPlayer p;

        for (int i = 0; i < 11; ++i) {
            p = refPlayer.getTeam().getPlayer(i);
            if (p != refPlayer && p.getCurrentQuad() == quad) {
                return p;
            }
        }

        return null;
    }

    /**
     * The higher weight wins outright. On a tie, a free ball's quad wins, then occupancy decides,
     * with distance as the last resort. Occupancy reads bHlpArr, so fillPlayerArr must have run
     * for this player. Both quads empty: the nearer one by Manhattan distance wins, quad1 on equal
     * distance.
     */
    public static int getBetterQuad(int quad1, int w1, int quad2, int w2, FootbalPlayer fbPlayer) {
        int iQ1X;
        int iQ1Y;
        int iQ2X;
        int iQ2Y;
        int iQuad1Occupied;
        int iQuad2Occupied;
        int iDiffQ1;
        int iDiffQ2;

        if (w1 != w2) {
            if (w1 > w2) {
                return quad1;
            } else {
                return quad2;
            }
        }

        // Quad numbers are y * 15 + x; for example, quad 37 is column 7, row 2.
        iQ1X = quad1 % 15;
        iQ1Y = quad1 / 15;
        iQ2X = quad2 % 15;
        iQ2Y = quad2 / 15;

        ball = ScreenGame.getPitch().getBall();

        if (!ball.hasOwner()) {
            if (iQ1X == ball.getBallQuadX() && iQ1Y == ball.getBallQuadY()) {
                return quad1;
            } else if (iQ2X == ball.getBallQuadX() && iQ2Y == ball.getBallQuadY()) {
                return quad2;
            }
        }

        iDiffQ1 = Common.getManhattanDis(fbPlayer.getActualGridX(), fbPlayer.getActualGridY(), iQ1X, iQ1Y);
        iDiffQ2 = Common.getManhattanDis(fbPlayer.getActualGridX(), fbPlayer.getActualGridY(), iQ2X, iQ2Y);

        // 1 = own team on the quad, 2 = other team, 3 = both
        iQuad1Occupied = isMyTeamOnQuad(iQ1X, iQ1Y, fbPlayer) ? 1 : 0;
        iQuad2Occupied = isMyTeamOnQuad(iQ2X, iQ2Y, fbPlayer) ? 1 : 0;

        iQuad1Occupied = iQuad1Occupied + (isOtherTeamOnQuad(iQ1X, iQ1Y, fbPlayer) ? 2 : 0);
        iQuad2Occupied = iQuad2Occupied + (isOtherTeamOnQuad(iQ2X, iQ2Y, fbPlayer) ? 2 : 0);

        if (iQuad1Occupied == 0 && iQuad2Occupied == 0) {
            if (iDiffQ1 <= iDiffQ2) {
                return quad1;
            } else {
                return quad2;
            }
        } else if (iQuad1Occupied != 0 && iQuad2Occupied != 0) {
            if (fbPlayer.getActualGridX() == iQ1X && fbPlayer.getActualGridY() == iQ1Y) {
                if (fbPlayer.hasBall() && iQuad2Occupied > 1) {
                    return quad1;
                } else if (fbPlayer.hasBall() && iQuad2Occupied == 1) {
                    return quad2;
                } else if (!fbPlayer.hasBall() && fbPlayer.getTeam().hasBall()) {
                    return quad1;
                } else if (!fbPlayer.hasBall() && !fbPlayer.getTeam().hasBall() && iQuad2Occupied <= 1) {
                    return quad1;
                } else {
                    return quad2;
                }
            } else if (fbPlayer.getActualGridX() == iQ2X && fbPlayer.getActualGridY() == iQ2Y) {
                if (fbPlayer.hasBall() && iQuad1Occupied > 1) {
                    return quad2;
                } else if (fbPlayer.hasBall() && iQuad1Occupied == 1) {
                    return quad1;
                } else if (!fbPlayer.hasBall() && fbPlayer.getTeam().hasBall()) {
                    return quad2;
                } else if (!fbPlayer.hasBall() && !fbPlayer.getTeam().hasBall() && iQuad1Occupied > 1) {
                    return quad1;
                } else {
                    return quad2;
                }
            } else if (iQuad1Occupied > 1 && iQuad2Occupied > 1) {
                // Both quads holding opponents: in possession the farther quad is chosen, out of
                // possession the nearer one.
                if (fbPlayer.getTeam().hasBall()) {
                    if (iDiffQ1 > iDiffQ2) {
                        return quad1;
                    } else {
                        return quad2;
                    }
                } else {
                    if (iDiffQ1 < iDiffQ2) {
                        return quad1;
                    } else {
                        return quad2;
                    }
                }
            } else if (iQuad1Occupied == 1 && iQuad2Occupied == 1) {
                if (fbPlayer.getTeam().hasBall()) {
                    if (iDiffQ1 < iDiffQ2) {
                        return quad1;
                    } else {
                        return quad2;
                    }
                } else {
                    if (iDiffQ1 > iDiffQ2) {
                        return quad1;
                    } else {
                        return quad2;
                    }
                }
            } else if (iQuad1Occupied == 1) {
                if (fbPlayer.getTeam().hasBall()) {
                    return quad1;
                } else {
                    return quad2;
                }
            } else if (iQuad2Occupied == 1) {
                if (fbPlayer.getTeam().hasBall()) {
                    return quad2;
                } else if (!fbPlayer.getTeam().hasBall()) {
                    return quad1;
                } else {
                    return quad2;
                }
            } else {
                return quad2;
            }
        } else {
            if (fbPlayer.getActualGridX() == iQ1X && fbPlayer.getActualGridY() == iQ1Y) {
                return quad1;
            } else if (fbPlayer.getActualGridX() == iQ2X && fbPlayer.getActualGridY() == iQ2Y) {
                return quad2;
            } else if (fbPlayer.getTeam().hasBall()) {
                if (fbPlayer.hasBall()) {
                    if (iQuad1Occupied == 1) {
                        return quad1;
                    } else if (iQuad2Occupied != 1 && iQuad1Occupied <= 1 && iQuad2Occupied > 1) {
                        return quad1;
                    } else {
                        return quad2;
                    }
                } else {
                    if (iQuad1Occupied == 1) {
                        return quad2;
                    } else if (iQuad2Occupied == 1) {
                        return quad1;
                    } else if (iQuad1Occupied <= 1 && iQuad2Occupied > 1) {
                        return quad1;
                    } else {
                        return quad2;
                    }
                }
            } else {
                if (iQuad1Occupied == 1) {
                    return quad2;
                } else if (iQuad2Occupied == 1) {
                    return quad1;
                } else if (iQuad1Occupied > 1) {
                    return quad1;
                }
                return quad2;
            }
        }
    }

    /**
     * Compares the incoming quad with row iIndex of iArr. If the stored entry wins, it stays and
     * the incoming pair is carried on. Otherwise the incoming pair is stored and the displaced
     * entry is carried. Rows beyond 2 are ignored.
     */
    public static void switchItem(int[][] iArr, int w, int q, FootbalPlayer fbPlayer) {
        if (iIndex <= 2) {
            iQuad = getBetterQuad(q, w, iArr[iIndex][1], iArr[iIndex][0], fbPlayer);

            if (iArr[iIndex][1] == iQuad) {
                iTmpQuad = q;
                iTmpWeight = w;
            } else {
                iTmpQuad = iArr[iIndex][1];
                iTmpWeight = iArr[iIndex][0];
                iArr[iIndex][1] = q;
                iArr[iIndex][0] = w;
            }
            ++iIndex;
        }
    }

    /**
     * Inserts one candidate into the sorted top three, carrying each displaced entry down a row
     * and dropping the last. Example: stored weights 90, 70 and 40 with 80 inserted: row 0 keeps
     * 90, row 1 becomes 80, row 2 becomes 70, and 40 is dropped.
     */
    public static void determineBestWeights(int weight, int quad, FootbalPlayer fbPlayer) {
        iIndex = 0;
        switchItem(iMaxWeights, weight, quad, fbPlayer);
        switchItem(iMaxWeights, iTmpWeight, iTmpQuad, fbPlayer);
        switchItem(iMaxWeights, iTmpWeight, iTmpQuad, fbPlayer);
    }

    /**
     * The carrier searches the whole grid; other players search a 5-by-5 window around their
     * formation quad. Window edges outside 0..14 are harmless because the loops only visit 0..14.
     * Quads holding a teammate are skipped, except for a threatened carrier, who needs them as
     * pass targets. A goalkeeper searches columns 4 to 10 of the rows nearest its own goal: rows 0
     * and 1 for the upper side, rows 12 to 14 for the lower side.
     */
    public static void fillMaxWeight(FootbalPlayer fbPlayer, int iQuadX, int iQuadY) {
        boolean isThreatened;
        int y1;
        int y2;
        int x1;
        int x2;
        resetWeight();

        fillPlayerArr(ScreenGame.getPitch().getTeam1(), ScreenGame.getPitch().getTeam2(), fbPlayer);
        isThreatened = fbPlayer.isThreatened();

        if (fbPlayer.hasBall()) {
            x1 = 0;
            x2 = 14;
            y1 = 0;
            y2 = 14;
        } else {
            x1 = iQuadX - 2;
            x2 = iQuadX + 2;
            y1 = iQuadY - 2;
            y2 = iQuadY + 2;
        }

        for (int i = 14; i >= 0; --i) {
            for (int j = 14; j >= 0; --j) {
                if (!fbPlayer.isGK()) {
                    if (i >= x1 && i <= x2 && j >= y1 && j <= y2) {
                        if (isThreatened && fbPlayer.hasBall()) {
                            determineBestWeights(iPlayerWeights[i][j], j * 15 + i, fbPlayer);
                        } else {
                            FootbalPlayer p = getPlayerOnQuad(j * 15 + i, fbPlayer);
                            if (p == null) {
                                determineBestWeights(iPlayerWeights[i][j], j * 15 + i, fbPlayer);
                            }
                        }
                    }
                } else {
                    if (fbPlayer.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
                        if (j <= 1) {
                            if (i >= 4 && i <= 10) {
                                determineBestWeights(iPlayerWeights[i][j], j * 15 + i, fbPlayer);
                            }
                        }
                    } else {
                        if (j >= 12) {
                            if (i >= 4 && i <= 10) {
                                determineBestWeights(iPlayerWeights[i][j], j * 15 + i, fbPlayer);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Adds w to every column of row iPosY; rows outside 0..14 are ignored.
     */
    public static void fillHorizontalWeight(int iPosY, int w) {
        if (iPosY >= 0 && iPosY <= 14) {
            for (int i = 14; i >= 0; --i) {
                iPlayerWeights[i][iPosY] += w;
            }
        }
    }

    /**
     * Marks each quad with the OR of the side bytes of all players of both teams on it, indices 0
     * to 10, leaving out fbPlayer so its own quad does not read as occupied.
     */
    public static void fillPlayerArr(FootbalTeam fbteam1, FootbalTeam fbteam2, FootbalPlayer fbPlayer) {
        int i;
        int iQuadX;
        int iQuadY;

        for (i = 14; i >= 0; --i) {
            for (int j = 14; j >= 0; --j) {
                bHlpArr[i][j] = 0;
            }
        }

        for (i = 10; i >= 0; --i) {
            if (fbteam1.getPlayer(i) != fbPlayer) {
                iQuadX = fbteam1.getPlayer(i).getActualGridX();
                iQuadY = fbteam1.getPlayer(i).getActualGridY();

                if (iQuadX <= 14 && iQuadX >= 0 && iQuadY <= 14 && iQuadY >= 0) {
                    bHlpArr[iQuadX][iQuadY] = (byte) (bHlpArr[iQuadX][iQuadY] | fbteam1.getSideOfTeam());
                }
            }
            if (fbteam2.getPlayer(i) != fbPlayer) {
                iQuadX = fbteam2.getPlayer(i).getActualGridX();
                iQuadY = fbteam2.getPlayer(i).getActualGridY();

                if (iQuadX <= 14 && iQuadX >= 0 && iQuadY <= 14 && iQuadY >= 0) {
                    bHlpArr[iQuadX][iQuadY] = (byte) (bHlpArr[iQuadX][iQuadY] | fbteam2.getSideOfTeam());
                }
            }
        }

    }

    public static boolean isMyTeamOnQuad(int x, int y, FootbalPlayer fbPlayer) {
        if (bHlpArr[x][y] != 0) {
            if ((bHlpArr[x][y] & fbPlayer.getTeam().getSideOfTeam()) > 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOtherTeamOnQuad(int x, int y, FootbalPlayer fbPlayer) {
        if (bHlpArr[x][y] != 0) {
            if ((bHlpArr[x][y] & (FootbalTeam.getOtherSideByte(fbPlayer.getTeam().getSideOfTeam()))) > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes marks for players 0 to 9 only. When several players share a quad, the higher index
     * overwrites the lower. Later bHlpArr readers that expect fillPlayerArr's side bits need
     * fillPlayerArr to run again.
     */
    public static void preparePlayerArr(FootbalTeam fbTeam, int val) {
        int iQadX, iQadY, j, mark;

        for (j = 14; j >= 0; --j) {
            for (int i = 14; i >= 0; --i) {
                bHlpArr[i][j] = 0;
            }
        }

        for (j = 0; j < 10; ++j) {
            iQadX = fbTeam.getPlayer(j).getActualGridX();
            iQadY = fbTeam.getPlayer(j).getActualGridY();

            // with val 0 each player marks its quad with its own index + 1
            mark = val;
            if (mark == 0) {
                // Adding 1 keeps index 0 distinct from an empty quad, so getPlayerIndex returns 0
                // only for empty quads.
                mark = (byte) (fbTeam.getPlayer(j).getPosInArray() + 1);
            }

            if (iQadX >= 0 && iQadX < 15 && iQadY >= 0 && iQadY < 15) {
                bHlpArr[iQadX][iQadY] = (byte) mark;
            }
        }
    }

    /**
     * Returns the lowest-index player among 0 to 9 standing on quad (x, y), or null.
     */
    public static FootbalPlayer returnOcupied(FootbalTeam fbTeam, int x, int y) {
        int j;
        FootbalPlayer fbp;
        for (j = 0; j < 10; ++j) {
            if (x == fbTeam.getPlayer(j).getActualGridX() && y == fbTeam.getPlayer(j).getActualGridY()) {
                fbp = fbTeam.getPlayer(j);
                return fbp;
            }
        }
        return null;
    }

    /**
     * Runs Common.testCollisionsDDA along the grid line between the two players' quads.
     */
    public static boolean checkEnemyInRange(FootbalPlayer owner, FootbalPlayer target) {
        return Common.testCollisionsDDA(owner.getActualGridX(), owner.getActualGridY(), target.getActualGridX(), target.getActualGridY());
    }

    public static boolean isQuadOccupied(int x, int y) {
        return bHlpArr[x][y] != 0;
    }

    public static int getPlayerIndex(int x, int y) {
        return bHlpArr[x][y];
    }
    static float a;
    static float b;
    static float c;
    static float discriminant;
    static float sqrt;
    private static int Xs;
    private static int Ys;
    private static long t1;
    private static long t2;
    private static int Xp;
    private static int Yp;
    private static int X0;
    private static int Y0;
    private static int x1;
    private static int y1;
    private static int x2;
    private static int y2;
    static int s1;
    static int s2;
    static int r;
    static long helpVal;
    static long val1;
    static long val2;
    static long val3;
    static float hlp1;
    static float hlp2;
    static float hlp3;
    static float tmp1;
    static float tmp2;
    static float tmp3;
    static float tmp4;
    static float T1;
    static float T2;
    private static int iHlpX;
    private static int iHlpY;

    /**
     * Clears the ball-following flag on team-2 players 0 to 9.
     */
    public static void reset() {
        for (int i = 9; i >= 0; --i) {
            ScreenGame.getPitch().getTeam2().getPlayer(i).followingBall(false);
        }
    }

    /**
     * True when the cached ball is held by a team-2 player.
     */
    public static boolean isResetNeeded() {
        return ball.getOwner() != null && ball.getOwner().getTeam() == ScreenGame.getPitch().getTeam2();
    }
    static int iMinDistance;
    static int iHlp;
    static int iGKSight = 2;

    /**
     * Only when a team-1 outfield player holds the ball: clears ball following for team-2 players
     * 0 to 9 and picks the nearest by Manhattan quad distance, the first found on a tie. That
     * player runs at the ball and follows it. The 999 start is larger than any quad distance on
     * the grid.
     */
    public static boolean closestPlayerToBall() {
        if (ball.hasOwner() && ball.getOwner().getTeam() == ScreenGame.getPitch().getTeam1() && !ball.getOwner().isGK()) {
            iMinDistance = 999;
            for (int i = 0; i < 10; ++i) {
                fbp = ScreenGame.getPitch().getTeam2().getPlayer(i);
                fbp.followingBall(false);
                iHlp = Common.getManhattanDis(fbp.getActualGridX(), fbp.getActualGridY(), ball.getBallQuadX(), ball.getBallQuadY());
                if (iMinDistance > iHlp) {
                    iMinDistance = iHlp;
                    fbpBackup = fbp;
                }
            }
            if (fbpBackup != null) {
                fbpBackup.setTarget(ball.getBallX(), ball.getBallY(), false);
                fbpBackup.followingBall(true);
                return true;
            }
        }
        return false;
    }
    static int iDist;
    static int iPower;

    /**
     * Chooses a target quad by case, falls back to a random one of the three best quads, then acts
     * on it. A passing target runs for the ball, a shooter kicks at goal, and otherwise the player
     * passes, chases or tackles, or moves to the quad centre. iMaxWeights must be filled for this
     * player first; recalculateWeights does that before calling here.
     */
    public static void executeAction(FootbalPlayer fbPlayer, boolean bRandom) {
        int iTargetQuad = -1;
        FootbalTeam theirTeam = fbPlayer.getTeam() == ScreenGame.getPitch().getTeam1() ? ScreenGame.getPitch().getTeam2() : ScreenGame.getPitch().getTeam1();
        boolean isThreatened = fbPlayer.isThreatened();
        ball = ScreenGame.getPitch().getBall();
        boolean goingForBall = false;
        boolean goingForPlayer = false;
        boolean bPrecisionNeed = false;
        FootbalPlayer checkP;
        fbPlayer.setShooting(false);

        if (fbPlayer.isPassingTarget()) {
            // The ball's target coordinates go to getQuadByIdXY as grid indices.
            iTargetQuad = Pitch.getQuadByIdXY(ball.getTargetX(), ball.getTargetY());
        } else if (!ball.hasOwner()) {
            goingForBall = true;
            // A free ball is chased only if its quad is among the three best and lies within 2
            // Manhattan quads of the player.
            if (iMaxWeights[0][1] == ball.getCurrneQuad()) {
                iTargetQuad = iMaxWeights[0][1];
            }
            if (iMaxWeights[1][1] == ball.getCurrneQuad()) {
                iTargetQuad = iMaxWeights[1][1];
            }
            if (iMaxWeights[2][1] == ball.getCurrneQuad()) {
                iTargetQuad = iMaxWeights[2][1];
            }

            if (iTargetQuad != -1 && Common.getManhattanDis(fbPlayer.getActualGridX(), fbPlayer.getActualGridY(), ball.getBallQuadX(), ball.getBallQuadY()) > 2) {
                iTargetQuad = -1;
            }

            if (iTargetQuad == -1) {
                goingForBall = false;
            }
        } else {
            if (fbPlayer.getTeam() != ball.getTeamOwner()) {
                goingForPlayer = true;
                // The opposing carrier is chased under the same two conditions. Otherwise the
                // player marks the first opponent found on the best quads, in rank order.
                if (iMaxWeights[0][1] == ball.getOwner().getCurrentQuad()) {
                    iTargetQuad = iMaxWeights[0][1];
                }
                if (iMaxWeights[1][1] == ball.getOwner().getCurrentQuad()) {
                    iTargetQuad = iMaxWeights[1][1];
                }
                if (iMaxWeights[2][1] == ball.getOwner().getCurrentQuad()) {
                    iTargetQuad = iMaxWeights[2][1];
                }

                if (iTargetQuad != -1 && Common.getManhattanDis(fbPlayer.getActualGridX(), fbPlayer.getActualGridY(), ball.getBallQuadX(), ball.getBallQuadY()) > 2) {
                    iTargetQuad = -1;
                }

                if (iTargetQuad == -1) {
                    goingForPlayer = false;
                    checkP = getEnemyPlayerOnQuad(iMaxWeights[0][1], theirTeam);
                    if (checkP != null) {
                        iTargetQuad = iMaxWeights[0][1];
                    } else {
                        if (getEnemyPlayerOnQuad(iMaxWeights[1][1], theirTeam) != null) {
                            iTargetQuad = iMaxWeights[1][1];
                        } else {
                            if (getEnemyPlayerOnQuad(iMaxWeights[2][1], theirTeam) != null) {
                                iTargetQuad = iMaxWeights[2][1];
                            }
                        }
                    }
                }

            } else if (fbPlayer.hasBall() && fbPlayer.getTeam() == ball.getTeamOwner()) {
                // Near the enemy goal, the carrier shoots at the first of the three best quads
                // that is a goal quad of the other team. Shooting is cancelled when none is.
                if (fbPlayer.isCloseToEnemyGoal()) {
                    fbPlayer.setShooting(true);
                    if (theirTeam.isGoalQuad(iMaxWeights[0][1])) {
                        iTargetQuad = iMaxWeights[0][1];
                    } else if (theirTeam.isGoalQuad(iMaxWeights[1][1])) {
                        iTargetQuad = iMaxWeights[1][1];
                    } else if (theirTeam.isGoalQuad(iMaxWeights[2][1])) {
                        iTargetQuad = iMaxWeights[2][1];
                    }

                    if (iTargetQuad == -1) {
                        fbPlayer.setShooting(false);
                    }
                }

                // A threatened carrier with no shot passes to the first teammate found on the best
                // quads, in rank order.
                if (iTargetQuad == -1 && isThreatened) {
                    checkP = getPlayerOnQuad(iMaxWeights[0][1], fbPlayer);
                    if (checkP != null) {
                        iTargetQuad = iMaxWeights[0][1];
                    } else {
                        if (getPlayerOnQuad(iMaxWeights[1][1], fbPlayer) != null) {
                            iTargetQuad = iMaxWeights[1][1];
                        } else {
                            if (getPlayerOnQuad(iMaxWeights[2][1], fbPlayer) != null) {
                                iTargetQuad = iMaxWeights[2][1];
                            }
                        }
                    }
                }
            }
        }

        if (iTargetQuad == -1) {
            // Fallback when no case chose a quad; if no quad has replaced the reset entries, quad
            // 0 can come out.
            iTargetQuad = iMaxWeights[Common.getRandomUInt(3)][1];
        }

        if (fbPlayer.isPassingTarget()) {

            // With a ball target set, the player runs to the top-left corner of its quad.
            // Otherwise it runs straight at the ball when getAccPercentage is above 70, or to the
            // predicted ball point below that.
            if (fbPlayer.getTargetForBallX() != -1 && fbPlayer.getTargetForBallY() != -1) {
                int x = iTargetQuad % 15;
                int y = iTargetQuad / 15;
                fbPlayer.setTarget(Pitch.QUAD_W * x, Pitch.QUAD_H * y, false);
            } else {
                ball.getAccPercentage();
                if (ball.getAccPercentage() > 70) {
                    fbPlayer.setTarget(ball.getBallX(), ball.getBallY(), false);
                } else {
                    fbPlayer.setTarget(ball.getPredictedX(), ball.getPredictedY(), false);
                }
            }
        } else if (fbPlayer.isShooting()) {
            if (fbPlayer.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
                pGoal = ScreenGame.getPitch().getGoalDn();
            } else {
                pGoal = ScreenGame.getPitch().getGoalUp();
            }

            // The aim point is a random x across the goal widened by 10 on each side, on the end
            // line of the attacked goal.
            int width = pGoal.getGoalSizeW() + 20;
            int iRandX = Common.getRandomUInt(width) - 10 + pGoal.getGoalXL();

            int i = 0;
            if (fbPlayer.getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
                i = Pitch.PITCH_H;
            } else {
                i = 0;
            }

            Common.getNormVector(iVec, fbPlayer.getPosX(), fbPlayer.getPosY(), iRandX, i);

            // The normalised direction from the player to the aim point is kicked at power 90.
            ball.kick(iVec[0], iVec[1], 90);
        } else if (!fbPlayer.isPassingTarget()) {
            // Nothing happens when the player already stands on the target quad, unless it is
            // chasing the ball or the carrier.
            if (fbPlayer.getActualGridX() != (iTargetQuad % 15) || fbPlayer.getActualGridY() != (iTargetQuad / 15) || goingForBall || goingForPlayer) {
                FootbalPlayer passPlayer = null;

                if (fbPlayer.hasBall()) {
                    passPlayer = getPlayerOnQuad(iTargetQuad, fbPlayer);
                }

                // Passes only when threatened and the target quad holds a teammate who is not a
                // keeper; otherwise the carrier dribbles toward the quad.
                if (passPlayer != null && !passPlayer.isGK() && isThreatened) {
                    iDist = Common.getManhattanDis(passPlayer.getPosX(), passPlayer.getPosY(), fbPlayer.getPosX(), fbPlayer.getPosY());

                    // Pass power rises with Manhattan distance in PITCH_H fractions, up to 80 at
                    // half the pitch height or more.
                    if (iDist < Pitch.PITCH_H5) {
                        iPower = 40;
                    } else if (iDist < Pitch.PITCH_H4) {
                        iPower = 50;
                    } else if (iDist < Pitch.PITCH_H3) {
                        iPower = 60;
                    } else if (iDist < Pitch.PITCH_H2) {
                        iPower = 70;
                    } else {
                        iPower = 80;
                    }

                    ScreenGame.getPitch().getBall().kickToPlayer(passPlayer, iPower);
                    passPlayer.setIsPassingTarget(true);
                    passPlayer.setViewPoint(ball.getBallX(), ball.getBallY());
                    ball.setPassTarget(passPlayer);
                    // The passer stops being able to catch the ball it has just kicked away.
                    fbPlayer.setCanCatch(false);
                } else {
                    int targetX;
                    int targetY;

                    if (goingForBall) {
                        targetX = ScreenGame.getPitch().getBall().getBallX();
                        targetY = ScreenGame.getPitch().getBall().getBallY();
                        bPrecisionNeed = true;
                    } else if (goingForPlayer) {
                        // if near
                        if (fbPlayer.isNearTackling(ball)) {
                            // Within tackling range, a tackle is tried when
                            // Common.getRandomUInt(100) is below 15, and the method ends there.
                            if (Common.getRandomUInt(100) < 15) {
                                fbPlayer.tackle(ball);
                                return;
                            }
                        }

                        targetX = ScreenGame.getPitch().getBall().getOwner().getPosX();
                        targetY = ScreenGame.getPitch().getBall().getOwner().getPosY();

                        if (ScreenGame.getPitch().getBall().getOwner() != null) {
                            targetX = ScreenGame.getPitch().getBall().getBallX();
                            targetY = ScreenGame.getPitch().getBall().getBallY();
                            bPrecisionNeed = true;
                        }
                    } else {
                        // Moves to the centre of the target quad: its corner plus half a quad in
                        // each direction.
                        targetX = (iTargetQuad % 15) * Pitch.QUAD_W + (Pitch.QUAD_W >> 1);
                        targetY = (iTargetQuad / 15) * Pitch.QUAD_H + (Pitch.QUAD_H >> 1);
                    }
                    fbPlayer.setTarget(targetX, targetY, bPrecisionNeed);
                }
            }
        }
    }

}
