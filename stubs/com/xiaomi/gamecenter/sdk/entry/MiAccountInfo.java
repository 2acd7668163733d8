// Stand-in for Xiaomi's account.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Carries no fields, unlike Xiaomi's account with its uid and session.
 */
public class MiAccountInfo {
}
