package com.app.xiangwan.ui;

import static org.junit.Assert.assertTrue;

import com.app.xiangwan.AppCase;
import com.app.xiangwan.ui.findgame.FindGameFragment;

import org.junit.Test;

/** Job A3: switch the main tabs. */
public class MainTabJobsTest extends AppCase {

    @Test
    public void a3_tappingFindGameShowsItsTab() {
        MainTabActivity main = main();
        tap(main, "找游戏");
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FindGameFragment && f.isVisible()));
    }
}
