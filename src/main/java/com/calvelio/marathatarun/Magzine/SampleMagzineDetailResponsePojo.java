/*
 * Holds the sample magazine detail pages as a Samplemagzine_desc array, parsed by Gson in
 * PresenterMagzine and null when the response lacks it.
 */
package com.calvelio.marathatarun.Magzine;

public class SampleMagzineDetailResponsePojo {
	private Samplemagzine_desc[] samplemagzine_desc;

	public Samplemagzine_desc[] getSamplemagzine_desc ()
	{
		return samplemagzine_desc;
	}

	public void setSamplemagzine_desc (Samplemagzine_desc[] samplemagzine_desc)
	{
		this.samplemagzine_desc = samplemagzine_desc;
	}

	@Override
	public String toString()
	{
		// Prints the array reference, not its contents.
		return "ClassPojo [samplemagzine_desc = "+samplemagzine_desc+"]";
	}
}
