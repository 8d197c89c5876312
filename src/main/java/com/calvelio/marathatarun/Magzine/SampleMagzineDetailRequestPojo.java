/*
 * Sample magazine detail request body holding only the id, which Gson writes under the key id.
 */
package com.calvelio.marathatarun.Magzine;

public class SampleMagzineDetailRequestPojo {
	private String id;

	public SampleMagzineDetailRequestPojo(String id) {
		this.id = id;
	}
}
