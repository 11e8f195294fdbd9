/*
 * User entry with score, level, identity and gender data, used as the element type of
 * BlockList.block.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class UserLevel{

    public int id;
    public String nickname;
    public String image;
    public long score;
    public String name;
    public String level;
    public String identity;
    public String create_time;
    public String gender;
    /**
     * Starts true for every new instance, so it stays true unless parsed JSON or later code sets
     * it to false.
     */
    public boolean filter = true;
    public int tips;

    /**
     * Prints only id through level, wrapping even the numeric id and score in quotes.
     */
    @Override
    public String toString() {
        return "UserLevel{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", image='" + image + '\'' +
                ", score='" + score + '\'' +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
