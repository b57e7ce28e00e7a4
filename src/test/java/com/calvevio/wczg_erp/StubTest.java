package com.calvevio.wczg_erp;

import com.calvevio.stub.BackendStub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test against the backend stand-in, from its seed state, with nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void resetBackend() {
        BackendStub.reset();
        App.isLogin = false;
    }
}
