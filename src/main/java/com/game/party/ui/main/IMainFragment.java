/*
 * Callback for main-screen fragments that must refresh when the signed-in user changes.
 */
package com.game.party.ui.main;

public interface IMainFragment {

    void onSwitchUser();
}
