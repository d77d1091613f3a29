package com.obvivio.modular.login.sql;

/**
 * The logged-in user. Its values (id, phone, photo, name, points …) are kept in the preferences
 * file "user", so the login screens create it without filling it.
 */
public class Userdb {
}
