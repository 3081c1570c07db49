/*
 * Pairs a task id with a game id; taskId starts at -1 rather than 0.
 */
package com.app.xiangwan.entity;

public class LiteTask {
    public int taskId = -1;
    public int gameId;
}
