/*
 * Read-only view of an updateRank command. Member is Comparable by score, so sorting the members
 * list puts the highest score first.
 */
package com.cytato.liveclass.entity;

import java.util.List;

/**
 * "interactiveCmd" from the teacher with a group's members and their scores:
 * {"api":"interactiveCmd","command":{"cmd":"updateRank","gid":"3","members":[{"userId":..,
 * "name":..,"avatar":..,"score":5}]}}. Members sort best first.
 */
public class UpdateRankMsg {
    private String api;
    private Command command;

    public Command getCommand() {
        return command;
    }

    public static class Command {
        private String cmd;
        private String gid;
        private List<Member> members;

        public String getGid() {
            return gid;
        }

        public List<Member> getMembers() {
            return members;
        }
    }

    public static class Member implements Comparable<Member> {
        private String userId;
        private String name;
        private String avatar;
        private int score;

        public String getAvatar() {
            return avatar;
        }

        @Override
        public int compareTo(Member other) {
            // Subtracts this score from the other's. For scores 5 and 9 the result is 9-5=4, above
            // 0, so the 9 sorts first. Equal scores compare as 0.
            return other.score - score;
        }
    }
}
