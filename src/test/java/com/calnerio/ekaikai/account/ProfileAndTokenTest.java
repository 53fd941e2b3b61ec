/*
 * Covers the signed-in side of the account module against the stub server. It tests nickname and
 * sex edits on the profile page, a profile whose sex is empty, an avatar picked through the album
 * and crop screens, logging out, recovery from an expired token, the Room-kept user, and the
 * mobile and password validators. setUp starts the module and gives the fixed account the MD5 form
 * of abc123 as its stored password, so every test can sign in with it. Tests then set fields on
 * the server's user record to shape what the app loads, and poll the server store and the app's
 * views with waitFor.
 */
package com.calnerio.ekaikai.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.page.info.InfoActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseLoginOut;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.data.ReturnError;
import com.selvenia.media.MediaTestSupport;
import com.selvenia.media.activity.AlbumActivity;
import com.selvenia.media.activity.PreviewAndCropActivity;
import com.selvenia.media.view.CropImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import static com.calnerio.ekaikai.account.AccountTestSupport.check;
import static com.calnerio.ekaikai.account.AccountTestSupport.serverTokens;
import static com.calnerio.ekaikai.account.AccountTestSupport.serverUser;
import static com.calnerio.ekaikai.account.AccountTestSupport.signIn;
import static com.calnerio.ekaikai.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile change, the avatar from the album, log out, the token header and its refresh, the user kept in Room, the input rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileAndTokenTest {

    /**
     * setUp reads serverUser(MOBILE).password. serverUser returns null for a mobile that is not in
     * the store, so this account must already exist there.
     */
    private static final String MOBILE = "13800000000";

    /**
     * A fresh directory for the avatar picture, which the rule deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.startAccountModule();
        // Sets the stored password of the record serverUser returns, so signIn with "abc123"
        // succeeds.
        serverUser(MOBILE).password = com.calnerio.ekaikai.account.digest.Md5Hasher.encryption("abc123");
    }

    @Test
    public void profileChangeKept() throws Exception {
        signIn(MOBILE, "abc123");
        // as a new user, who has set neither sex nor birthday
        serverUser(MOBILE).sex = null;
        serverUser(MOBILE).birthday = null;
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        TextView mobile = info.findViewById(R.id.info_mobile);
        waitFor("the profile", () -> MOBILE.equals(mobile.getText().toString()));
        // Keeps the texts shown for the missing values. The nickname edit must leave both texts
        // unchanged.
        String noSex = ((TextView) info.findViewById(R.id.info_sex)).getText().toString();
        String noBirthday = ((TextView) info.findViewById(R.id.info_birth)).getText().toString();

        // only the nickname changes: sex and birthday stay as they were
        info.findViewById(R.id.info_nick_layout).performClick();
        // The nickname editor opens inside the same activity.
        waitFor("the nickname page", () -> info.findViewById(R.id.info_modify_name) != null);
        ((android.widget.EditText) info.findViewById(R.id.info_modify_name)).setText("新昵称");
        info.findViewById(R.id.info_modify_save).performClick();
        // Advances the main looper by one second, so delayed tasks run before the server is
        // polled.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor("the nickname kept", check(() -> "新昵称".equals(serverUser(MOBILE).nick_name)));
        // The nickname update must not write sex or birthday, so both stay null on the server.
        assertNull(serverUser(MOBILE).sex);
        assertNull(serverUser(MOBILE).birthday);
        // Back returns to the profile rows, which show the new nickname while sex and birthday
        // keep their old texts.
        info.onBackPressed();
        waitFor("the nickname shown", () -> "新昵称".equals(((TextView) info.findViewById(R.id.info_nick)).getText().toString()));
        assertEquals(noSex, ((TextView) info.findViewById(R.id.info_sex)).getText().toString());
        assertEquals(noBirthday, ((TextView) info.findViewById(R.id.info_birth)).getText().toString());

        info.findViewById(R.id.info_sex_layout).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        // The woman option is stored as "0" on the server and shown as 女 on the page.
        sex.findViewById(R.id.woman_layout).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor("the sex kept", check(() -> "0".equals(serverUser(MOBILE).sex)));
        TextView shownSex = info.findViewById(R.id.info_sex);
        waitFor("the profile shown again", () -> "女".equals(shownSex.getText().toString()));
        // Saving the sex keeps the nickname that was set before.
        assertEquals("新昵称", serverUser(MOBILE).nick_name);
    }

    @Test
    public void emptySexFromTheServerStillShowsTheProfile() throws Exception {
        signIn(MOBILE, "abc123");
        // An empty string rather than null. The page must still load and show the nickname.
        serverUser(MOBILE).sex = "";
        serverUser(MOBILE).nick_name = "老用户";
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        waitFor("the nickname shown", () -> "老用户".equals(((TextView) info.findViewById(R.id.info_nick)).getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarPickedFromTheAlbumKept() throws Exception {
        // Puts one 80x80 red picture, written to the temp folder, into the fake media provider. It
        // then registers the provider under "media" and grants the read permission the album
        // needs. NATIVE graphics lets the picture be decoded and drawn.
        MediaTestSupport.MediaStoreProvider.pictures.clear();
        MediaTestSupport.MediaStoreProvider.pictures.add(MediaTestSupport.picture(tmp.getRoot(), "me.jpg", 80, 80, Color.RED));
        Robolectric.setupContentProvider(MediaTestSupport.MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(MOBILE, "abc123");
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        TextView mobile = info.findViewById(R.id.info_mobile);
        waitFor("the profile", () -> MOBILE.equals(mobile.getText().toString()));

        // The avatar row opens the album; the picked picture is cropped and handed back.
        info.findViewById(R.id.info_photo_layout).performClick();
        // The profile page started the album for a result. The test builds the album from that
        // same intent.
        Intent albumIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        RecyclerView grid = album.findViewById(com.selvenia.media.R.id.photos_gv);
        // Exactly one item is expected, the picture added above.
        waitFor("the album", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        grid.getChildAt(0).findViewById(com.selvenia.media.R.id.item_photo).performClick();
        PreviewAndCropActivity crop = Robolectric.buildActivity(PreviewAndCropActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        CropImageView cropView = crop.findViewById(com.selvenia.media.R.id.preview_view);
        waitFor("the picture", () -> cropView.getDrawable() != null);
        // Confirming the crop finishes the pick. The album's result intent is then handed to the
        // profile page as the answer to its original request.
        shadowOf(crop).clickMenuItem(com.selvenia.media.R.id.enter);
        shadowOf(info).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        // The picture is uploaded, and the icon kept on the server is a URL under HostConfig.HOST
        // plus "/v1/files/". The same URL must reach the online user and then the image view.
        waitFor("the avatar kept", check(() -> serverUser(MOBILE).icon != null));
        String icon = serverUser(MOBILE).icon;
        assertTrue(icon, icon.startsWith(HostConfig.HOST + "/v1/files/"));
        waitFor("the avatar in the user", () -> icon.equals(AccountManager.getInstance().getOnlineUser().getIcon()));
        ImageView photo = info.findViewById(R.id.info_photo);
        waitFor("the avatar shown", () -> photo.getDrawable() != null);
    }

    @Test
    public void logOutEndsTheToken() throws Exception {
        signIn(MOBILE, "abc123");
        User user = (User) AccountManager.getInstance().getOnlineUser();
        String token = user.getToken();
        // Holds the callback's outcome for the polling lambda. It stays null until either callback
        // has run.
        AtomicReference<String> status = new AtomicReference<>();
        // Read before the logout below clears the user. userKeptInRoom shows this value is the
        // type and token joined by a space.
        String authorization = AccountManager.getInstance().getToken();
        // As in the settings page, the user is cleared while the logout is on its way.
        AccountManager.getInstance().logout();
        App.getInstance().getUseCaseHub().execute(new UseCaseLoginOut.RequestValue(authorization),
                new UseCase.UseCaseCallback<UseCaseLoginOut.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseLoginOut.ResponseValue response) {
                        status.set(response.response.getStatus());
                    }

                    @Override
                    public void onError(ReturnError error) {
                        // An error is recorded as text, so a failure shows its message in the
                        // assertEquals below.
                        status.set("error " + error.message);
                    }
                });
        waitFor("the log out", () -> status.get() != null);
        // "0" is the success status. The server no longer knows the token, no user is online, and
        // the Room user table is empty.
        assertEquals("0", status.get());
        assertFalse(serverTokens().containsKey(token));
        assertNull(AccountManager.getInstance().getOnlineUser());
        assertTrue(App.getInstance().getUserServiceDB().getUserDao().queryAll().isEmpty());
    }

    @Test
    public void expiredTokenRefreshedAndRequestRepeated() throws Exception {
        signIn(MOBILE, "abc123");
        String oldToken = AccountManager.getInstance().getOnlineUser().getToken();
        // Removing the token from the server's map makes the next request with it fail.
        serverTokens().remove(oldToken); // the server lets the token expire
        serverUser(MOBILE).quote = "88000.50";
        // This request first meets the expired token. The quote can arrive only after a new token
        // is obtained and the request is sent again. The server's "88000.50" is seen as "88000".
        AccountManager.getInstance().updateUserInfo();
        waitFor("the quote", () -> "88000".equals(AccountManager.getInstance().getQuote().getValue()));
        String newToken = AccountManager.getInstance().getOnlineUser().getToken();
        // The refreshed token differs from the old one and is one the server issued.
        assertNotEquals(oldToken, newToken);
        assertTrue(serverTokens().containsKey(newToken));
        assertEquals("88000", AccountManager.getInstance().getOnlineUser().getQuote());
    }

    @Test
    public void userKeptInRoom() {
        // Two users are saved one after the other. The table then holds one row, the second user,
        // with its login time and referral code read back.
        User first = new User();
        first.setAccount("13500000001");
        first.setToken("t1");
        first.setTokenType("bearer");
        first.setLoginTime(new Date(1_000_000L));
        AccountManager.getInstance().saveUser(first);
        User second = new User();
        second.setAccount("13500000002");
        second.setToken("t2");
        second.setTokenType("bearer");
        second.setLoginTime(new Date(2_000_000L));
        second.setReferralCode("EKK002");
        AccountManager.getInstance().saveUser(second);

        // saving a user replaces the one before; its fields come back from the table
        assertEquals(1, App.getInstance().getUserServiceDB().getUserDao().queryAll().size());
        User online = (User) AccountManager.getInstance().getOnlineUser();
        assertEquals("13500000002", online.getAccount());
        // The token type and the token are joined with a space: "bearer" and "t2" give "bearer
        // t2".
        assertEquals("bearer t2", AccountManager.getInstance().getToken());
        assertEquals(new Date(2_000_000L), online.getLoginTime());
        assertEquals("EKK002", online.getReferralCode());

        online.setName("小王");
        online.setReferralCode("EKK003");
        // updateUser writes the changed name and referral code, and the next getOnlineUser returns
        // them.
        AccountManager.getInstance().updateUser(online);
        assertEquals("小王", AccountManager.getInstance().getOnlineUser().getName());
        assertEquals("EKK003", AccountManager.getInstance().getOnlineUser().getReferralCode());
        AccountManager.getInstance().logout();
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void mobileAndPasswordRules() {
        // Mobile: eleven digits starting 13 pass, while a second digit of 2, ten digits, or an
        // empty string fail. Password: six letters and digits pass, while five characters or a
        // space fail. toUpperCaseFirstOne capitalises only the first letter.
        assertTrue(MobileValidator.matcherMobile("13912345678"));
        assertFalse(MobileValidator.matcherMobile("12912345678"));
        assertFalse(MobileValidator.matcherMobile("1391234567"));
        assertFalse(MobileValidator.matcherMobile(""));
        assertTrue(MobileValidator.matcherPass("abc123"));
        assertFalse(MobileValidator.matcherPass("abc12"));
        assertFalse(MobileValidator.matcherPass("abc 123"));
        assertEquals("Bearer", MobileValidator.toUpperCaseFirstOne("bearer"));
    }
}
