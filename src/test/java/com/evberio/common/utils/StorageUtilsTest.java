package com.evberio.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

	@Test
	public void passwordIsSentAsLowercaseMd5Hex() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", StorageUtils.encrypt("123456"));
	}

	@Test
	public void accountIsAMobileNumberOrAnEmail() {
		assertTrue(StorageUtils.isValidAccount("13812345678"));
		assertTrue(StorageUtils.isValidAccount("hr@jobs.example"));
		assertFalse(StorageUtils.isValidAccount("1381234567"));
		assertFalse(StorageUtils.isValidAccount("23812345678"));
		assertFalse(StorageUtils.isValidAccount("hr@jobs"));
	}
}
