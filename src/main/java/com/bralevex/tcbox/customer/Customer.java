/*
 * Plain customer record with public fields. The string fields start as empty strings rather than
 * null, and copy builds a new instance through replace, so both copy paths set the same fields.
 */
package com.bralevex.tcbox.customer;

public class Customer {
	public int cid;
	public String name="";
	public String taxCode="";
	public String email="";
	public String phone="";
	public String contacter="";

	public Customer() 
	{
	}
	
	public Customer(String name, String taxCode) 
	{
		this.taxCode = taxCode;
		this.name = name;
	}
	
	public Customer(String name, String taxCode, String contacter, String email, String phone) 
	{
		this.taxCode = taxCode;
		this.name = name;
		this.contacter = contacter;
		this.email = email;
		this.phone = phone;
	}
	
	public void replace(Customer customer)
	{
		// Copies every field, including cid. The strings are shared references, which needs no
		// deep copy because String is immutable.
		this.cid = customer.cid;
		this.name = customer.name;
		this.taxCode = customer.taxCode;
		this.email = customer.email;
		this.phone = customer.phone;
		this.contacter = customer.contacter;
	}
	
	public Customer copy()
	{
		Customer newCustomer = new Customer();
		
		newCustomer.replace(this);
		
		return newCustomer;
	}

}
