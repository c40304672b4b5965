package com.ui;

class Bootstrap {

	/**
	 * The read still moves the reader past one string reference, so the next read starts after it.
	 */
	Bootstrap(BinaryReader reader) {
		// the value read is not kept
		reader.readStringRef();
	}

}
