/*
 * Plain holder for one account's profile picture URL, id and username.
 */
package com.prilanor.instabooster.business.mudel;

public class UserInfo {
    public String profilePicUrl;
    public String id;
    public String username;
}
