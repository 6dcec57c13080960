/*
 * Plain data holder with an id, a name and an integer score, and the entity behind the UserDao
 * that DaoMaster registers.
 */
package com.teldetor.sdk.greendao;

public class User {

    /**
     * Boxed, so it can be null, unlike score, which defaults to 0.
     */
    private Long userId;
    private String userName;
    private int score;

    public User(Long userId, String userName, int score) {
        this.userId = userId;
        this.userName = userName;
        this.score = score;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Lets an instance be created empty and filled in through the setters.
     */
    public User() {
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
