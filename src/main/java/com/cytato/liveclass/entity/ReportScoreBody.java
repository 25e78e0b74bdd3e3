package com.cytato.liveclass.entity;

/**
 * Body of the courseware's "report.test.score" message: animation 1 question answered, 2 reading
 * evaluated, 3 time out, 4 wrong answer; score 0-100.
 */
public class ReportScoreBody {
    private int animation;
    private int score;

    public int getAnimation() {
        return animation;
    }

    public int getScore() {
        return score;
    }
}
