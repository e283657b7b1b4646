/*
 * Runs account-password login end to end. The login helper builds a LoginPresenter from the app's
 * database and request utilities and marks a UserBean as m2o with the password. It then calls
 * goLogin and waits through CmsRun.waitUntil until the view's hideLoginProgress sets done. The
 * CmsRun.Cms rule wraps each test. The LoginView fake records the user handed to
 * loginSuccessToView.
 */
package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.util.CmsRun;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.view.ILoginView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The login screen's account-password login (LoginBaseActivity.loginOfM2o through LoginPresenter
 * and LoginBiz) against the CMS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginPresenterCmsTest {

    @Rule
    public final CmsRun.Cms cms = new CmsRun.Cms();

    /** What the login screen is told. */
    private static class LoginView implements ILoginView {
        /**
         * done marks that the request has ended, whether it succeeded or failed; user stays null
         * unless loginSuccessToView was called.
         */
        boolean done;
        UserBean user;

        @Override
        public void showLoginProgress() {
        }

        @Override
        public void hideLoginProgress() {
            done = true;
        }

        @Override
        public void hideRequestLayout() {
        }

        @Override
        public void initLoginPlat(String data) {
        }

        @Override
        public void handlerPlatConfig(ArrayList<UserConfigBean> configList) {
        }

        @Override
        public void loginSuccessToView(UserBean user) {
            this.user = user;
        }
    }

    /**
     * The wait is on done rather than on user so the wrong-password case also ends, since that
     * path sets done but never a user.
     */
    private LoginView login(String name, String password) throws InterruptedException {
        final LoginView view = new LoginView();
        LoginPresenter presenter = new LoginPresenter(view, Util.getFinalDb(),
                DataRequestUtil.getInstance(BaseApplication.getInstance()), BaseApplication.getInstance());
        UserBean user = new UserBean();
        user.setMark("m2o");
        user.setPassword(password);
        presenter.goLogin(name, "", user, "", null);
        CmsRun.waitUntil(new CmsRun.Condition() {
            @Override
            public boolean met() {
                return view.done;
            }
        });
        return view;
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        LoginView view = login("demo", "demo123");

        assertTrue(view.done);
        assertEquals("demo", view.user.getMember_name());
        // The token is only checked to be non-empty, because its value comes back from the server.
        assertTrue(view.user.getAccess_token().length() > 0);
    }

    @Test
    public void wrongPasswordDoesNot() throws Exception {
        LoginView view = login("demo", "wrong");

        assertTrue(view.done);
        // A rejected password still ends the progress but never reports a user.
        assertNull(view.user);
    }
}
