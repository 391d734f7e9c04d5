/*
 * Holds one frame's image path and a flag for whether it is available.
 */
package com.adapter;

public class FrameModel {

	public String FramePath;
	public Boolean IsAvailable;

	public FrameModel(String FramePath,Boolean IsAvailable) {
		this.FramePath = FramePath;
		this.IsAvailable = IsAvailable;
	}
}
