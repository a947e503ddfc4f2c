package com.amazon.storm.lightning.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.amazon.storm.lightning.common.security.LightningSecurityServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    @Before
    public void startService() {
        Phone.startService();
    }

    @Test
    public void pairingGivesBothSidesTheSameKey() throws Exception {
        Phone phone = new Phone("phone-1");
        byte[] key = phone.pair();
        byte[] saved = new LightningSecurityServer(Phone.app(), "phone-1").loadKeyForDevice();
        assertNotNull(saved);
        assertArrayEquals(key, saved);
    }
}
