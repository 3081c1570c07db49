/*
 * Subclass of PlayGameActivity that reports position 2 from getPosition and otherwise defers to
 * the base class.
 */
package com.app.xiangwan.ui.playgame;

import android.os.Bundle;

/**
 * 做任务的地方
 */
public class PlayGameActivity2 extends PlayGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getPosition(){
        return 2;
    }

}
