/*
 * Callback for a String result, used by the UserCommonRequest calls that pass null as the type.
 */
package com.game.party.net.request;

public interface OnActionDo extends BaseRequest.CallBack<String> {
}
