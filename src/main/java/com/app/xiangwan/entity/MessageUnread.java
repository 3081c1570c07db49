/*
 * Three public int counts for official, interaction and system messages, each also exposed by a
 * getter and setter; since the fields are public, callers can skip the accessors.
 */
package com.app.xiangwan.entity;

public class MessageUnread {
    public int official;
    public int interact;
    public int system;

    public int getOfficial() {
        return official;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public int getInteract() {
        return interact;
    }

    public void setInteract(int interact) {
        this.interact = interact;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }
}
