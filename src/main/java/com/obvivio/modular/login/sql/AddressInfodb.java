package com.obvivio.modular.login.sql;

/**
 * The user's delivery address. Its values (addressId, userName, areaId1-3, address, userPhone,
 * serviceId) are kept in the preferences file "student", so the login creates it without filling it.
 */
public class AddressInfodb {
}
