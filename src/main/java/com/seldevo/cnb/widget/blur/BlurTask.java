/*
 * Wraps one input bitmap and a DefaultBlurStrategy. blur(radius) runs the strategy and stores its
 * result, which getOutput then returns; getOutput returns null before the first blur call.
 */
package com.seldevo.cnb.widget.blur;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurTask {
	/**
	 * The pool has one thread per processor reported when the class loads.
	 */
	static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(PROCESSOR_COUNT);

	private volatile static boolean enabled = true;

	private final Bitmap input;
	private Bitmap output;
	private final BlurStrategy strategy;

	public BlurTask(Bitmap input) {
		this.input = input;
		this.strategy = new DefaultBlurStrategy();
	}

	public Bitmap getOutput() {return output;}

	public Bitmap blur(int radius) {
		output = strategy.blur(input, radius);
		return output;
	}
}
