/*
 * Holds the buyer details for an invoice as plain public strings. The constructor fills name, tax
 * code and mobile, and the chained setters fill the rest.
 */
package com.bralevex.tcbox.flashdrawer.invoice.viewmodel;

public class PurchaserModel {
	public String name = "";
	public String taxCode = "";
	public String mobile="";
	
	public String email = "";
	public String bankInfo = "";
	public String address = "";
	
	 /**
	  * Arguments are stored as given, so a null argument replaces the empty-string default and
	  * toString then prints null for that field.
	  */
	 public PurchaserModel(String name, String taxCode, String mobile) {
	        this.name = name;
	        this.taxCode = taxCode;
	        this.mobile = mobile;
	    }
	 
	/**
	 * Returns this so calls can be chained, e.g. new PurchaserModel(n, t,
	 * m).setEmail(e).setBankInfo(b).
	 */
	public PurchaserModel setEmail(String email) {
		this.email = email;
		return this;
	}
	
		public PurchaserModel setBankInfo(String bankInfo) {
			this.bankInfo = bankInfo;
			return this;
		}
		
		public PurchaserModel setAddressInfo(String address) {
			this.address = address;
			return this;
		}
	

    @Override
    public String toString() {
        return "PurchaserModel{" +
                "name='" + name + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", bankInfo='" + bankInfo + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

}
