/*
 * Ad lifecycle states. Declaration order gives each its ordinal, from loadFail as 0 to
 * ViewRenderFail as 7, so inserting a constant shifts every later value.
 */
package org.cocos2dx.javascript;

/**
 * Ad states sent to the game script by ordinal (see NeomobiHelper.setState): keep this order.
 */
public enum AdState {
    loadFail,
    loadSucess,
    WillVisible,
    DidClick,
    DidClose,
    ViewRenderSuccess,
    DidVisible,
    ViewRenderFail
}
