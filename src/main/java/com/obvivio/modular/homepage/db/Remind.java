/*
 * Holds one of the user's cars. It is Serializable, so a whole car can be passed wherever a
 * Serializable is taken, such as Bundle extras. Every field is a String with no parsing or checks.
 * The date fields cannot be compared or sorted until the caller parses them, and mileage likewise
 * stays text. phone and userid can be set but not read back through this class.
 */
package com.obvivio.modular.homepage.db;

import java.io.Serializable;

/**
 * A car of the user (list of my cars): brand, plate, photo path (cheURL), QR content (code), the
 * next inspection, maintenance and insurance dates and mileage; quan is "0" for the selected car.
 * All values are kept as the server sent them.
 */
public class Remind implements Serializable {
	private String cheid;
	private String realid;
	private String brand;
	private String plate;
	private String colour;
	private String engine;
	private String chariotest;
	private String displacement;
	private String time;
	private String cheURL;
	private String code;
	private String maintenance;
	private String mileage;
	/**
	 * Dates such as this one are kept as the server's text; comparing two of them as Strings only
	 * orders them correctly if the server's format sorts that way.
	 */
	private String insurance;
	private String verification;
	/**
	 * The selected car is recognised by comparing this value to the String "0", not a number, so "
	 * 0" or null does not count as selected.
	 */
	private String quan;
	private String phone;
	private String userid;

	public String getCheid() {
		return cheid;
	}

	public void setCheid(String cheid) {
		this.cheid = cheid;
	}

	public String getRealid() {
		return realid;
	}

	public void setRealid(String realid) {
		this.realid = realid;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getChariotest() {
		return chariotest;
	}

	public void setChariotest(String chariotest) {
		this.chariotest = chariotest;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCheURL() {
		return cheURL;
	}

	public void setCheURL(String cheURL) {
		this.cheURL = cheURL;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMaintenance() {
		return maintenance;
	}

	public void setMaintenance(String maintenance) {
		this.maintenance = maintenance;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}

	public String getQuan() {
		return quan;
	}

	public void setQuan(String quan) {
		this.quan = quan;
	}

	/**
	 * phone and userid have setters only; once set they travel with the object, including when it
	 * is serialized, but cannot be read back through this class.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
