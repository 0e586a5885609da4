/*
 * Generic holder for a payload with a status and an error message; the fields are package-private
 * and have no setters.
 */
package com.calrelor.coreext.data.model;

public class Data<T> {

	T data;
	Integer status;
	String errmsg;

	public T getData(){
		return data;
	}

	public String getErrorMessage(){
		return errmsg;
	}

	public Integer getStatus(){
		return status;
	}
}
