/*
 * Backs a page that adds, edits or scans an invoice title. The edited title, toast text, a numeric
 * request status and enterprise lookup results are exposed as LiveData for the page to observe.
 * syncInvoice sends a batch of changes to the server through the module's use case hub. On
 * success, applyServerResponse queues the entries the server rejected; on error, applyLocalChanges
 * applies the batch to the local title table and queues its entries. Queued entries go to a sync
 * table, one record per uid and tax code, marked -1, -2 or -3 by operation. Enterprise lookups are
 * gated by a flag that the lookup callbacks or recoverQueryStatus clear, and both DAOs are fetched
 * lazily from the module database.
 */
package com.calnerio.ekaikai.credentialbag.title.add;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.title.detail.DetailNavigator;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleChanges;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntitySync;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncResult;
import com.calnerio.ekaikai.credentialbag.title.model.SyncResponse;
import com.calnerio.ekaikai.credentialbag.usecase.SyncInvoiceUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;
import com.calnerio.ekaikai.tcservice_3rd.usecase.GetEnterPriseInfoUseCase;

import java.util.Calendar;
import java.util.List;

public class AddInvoiceTitleModel extends PageViewModel {

    /**
     * 新增抬头
     */
    public static final int SCHEMA_INSERT = 0;

    /**
     * 修改抬头
     */
    public static final int SCHEMA_MODIFY = 1;

    /**
     * 扫描抬头
     */
    public static final int SCHEMA_SCAN = 2;

    /**
     * Holds one of the three SCHEMA_ values and defaults to SCHEMA_SCAN until a caller sets it.
     */
    public int pageSchema = SCHEMA_SCAN;

    /**
     * 抬头数据
     */
    private MutableLiveData<InvoiceTitleEntity> title = new MutableLiveData<>();

    /**
     * 修改后的抬头信息提示
     */
    public MutableLiveData<String> toast = new MutableLiveData<>();
    /**
     * Status codes posted here: 1 after a successful enterprise lookup, -1 after a failed one, 100
     * after a successful sync, and -100 after a failed sync whose changes were kept locally.
     */
    public MutableLiveData<Integer> requestStatus = new MutableLiveData<>();

    /**
     * Latest enterprise lookup result: each successful lookup replaces the list, and
     * clearEnterPriseInfo empties it in place.
     */
    public MutableLiveData<List<EnterPriseInfo.CompanyInfo>> enterprises = new MutableLiveData<>();

    /**
     * Toast text for a successful sync. applyServerResponse rewrites it for each accepted entry,
     * handling deletes last, so a batch with an accepted delete ends on the delete message. If no
     * entry is accepted, the previous value stays.
     */
    private String successMessage = "提交成功";

    public MutableLiveData<InvoiceTitleEntity> getTitle() {
        return title;
    }

    /**
     * Replaces the LiveData object itself, so observers attached to the old one see no later
     * values.
     */
    public void setTitle(MutableLiveData<InvoiceTitleEntity> title) {
        this.title = title;
    }

    private InvoiceTitleDao titleDao;
    private InvoiceTitleSyncDao titleSyncDao;

    /**
     * Fetched from the module database on first use and cached afterwards; getTitleSyncDao below
     * works the same way.
     */
    private InvoiceTitleDao getTitleDao() {
        if (titleDao == null) {
            titleDao = CredentialBagModule.getInstance().getDatabase().getTitleDao();
        }
        return titleDao;
    }

    private InvoiceTitleSyncDao getTitleSyncDao() {
        if (titleSyncDao == null) {
            titleSyncDao = CredentialBagModule.getInstance().getDatabase().getTitleSyncDao();
        }
        return titleSyncDao;
    }
    /**
     * The page router must be an AddInvoiceTitleController here, and a DetailNavigator in
     * toDetailToListPage, or the cast throws ClassCastException.
     */
    public void toListPage() {
        ((AddInvoiceTitleController)getPageRouter()).toListPage();
    }

    public void toDetailToListPage() {
        ((DetailNavigator)getPageRouter()).toListPage();
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    /**
     * Concatenates month, day, hour, minute and second without zero padding, then parses the
     * digits. For example, 5 March 14:07:09 gives "3"+"5"+"14"+"7"+"9" = 351479. The longest case,
     * 31 December 23:59:59, gives 1231235959, which still fits in an int; 0 is returned if parsing
     * fails.
     */
    public int getDate() {
        String date;
        Calendar c = Calendar.getInstance();
        String month, day, hour, minute, second;
        month = "" + (c.get(Calendar.MONTH) + 1); //Note: 6 is not July. In Java, month value is 0-based. e.g, 0 for January.
        day = "" + c.get(Calendar.DAY_OF_MONTH);
        hour = "" + c.get(Calendar.HOUR_OF_DAY);
        minute = "" + c.get(Calendar.MINUTE);
        second = "" + c.get(Calendar.SECOND);
        date = month + day + hour + minute + second;

        try {
            return Integer.valueOf(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True while a lookup is treated as running; further queries are dropped until a callback or
     * recoverQueryStatus resets it.
     */
    private boolean enterPriseQuerying = false;

    public void queryEnterPriseInfo(String name) {
        if (enterPriseQuerying) {
            return;
        }

        queryEnterPriseInfoRemote(name);

        enterPriseQuerying = true;
    }

    /**
     * 恢复请求状态
     */
    public void recoverQueryStatus() {
        // Only resets the flag and cancels nothing, so a lookup already sent can still post its
        // result after a newer one starts.
        enterPriseQuerying = false;
    }

    private void queryEnterPriseInfoRemote(String name) {

        GetEnterPriseInfoUseCase.EnterPriseRequest apiRequest = new GetEnterPriseInfoUseCase.EnterPriseRequest(name);
        GetEnterPriseInfoUseCase.EnterPriseQueryParams request = new GetEnterPriseInfoUseCase.EnterPriseQueryParams(apiRequest);
        // Wraps the name in the use case's request and params types and runs it on the module's
        // hub; both callbacks clear the flag before posting a status.
        CredentialBagModule.getInstance().getUseCaseHub().execute(request, new UseCase.UseCaseCallback<GetEnterPriseInfoUseCase.EnterPriseResponse>() {
            @Override
            public void onSuccess(GetEnterPriseInfoUseCase.EnterPriseResponse response) {
                // The list is replaced before status 1 is posted, so an observer reacting to the
                // status reads the new list.
                enterprises.setValue(response.data.ENTERPRISES);
                enterPriseQuerying = false;
                requestStatus.setValue(1);

            }

            @Override
            public void onError(ReturnError error) {
                enterPriseQuerying = false;
                requestStatus.setValue(-1);

            }
        });

    }

    /**
     * Requires a signed-in user, since getCurrentUser is dereferenced twice without a null check.
     * The credential is the token type run through MobileValidator.toUpperCaseFirstOne, then a
     * space, then the token.
     */
    public void syncInvoice(InvoiceTitleChanges changes) {
        //进行远端同步
        SyncInvoiceUseCase.SyncInvoiceRequest request = new SyncInvoiceUseCase.SyncInvoiceRequest(
                MobileValidator.toUpperCaseFirstOne(getCurrentUser().getTokenType())
                        + " " + getCurrentUser().getToken(), changes);

        CredentialBagModule.getInstance().getUseCaseHub().execute(request, new UseCase.UseCaseCallback<SyncInvoiceUseCase.SyncInvoiceResponse>() {
            @Override
            public void onSuccess(SyncInvoiceUseCase.SyncInvoiceResponse syncResponse) {
                InvoiceTitleSyncResult result = syncResponse.response;
                // Runs before the toast because applyServerResponse may change successMessage,
                // which the toast reads next.
                applyServerResponse(result);

                toast.setValue(successMessage);

                requestStatus.setValue(100);
            }

            @Override
            public void onError(ReturnError error) {
                //进行数据的本地处理

                toast.setValue(error.message);

                // The server's error message is shown, the batch is then applied and queued
                // locally, and -100 tells the page the remote sync failed.
                applyLocalChanges(changes);

                requestStatus.setValue(-100);
            }
        });

    }

    /**
     * 本地更改逻辑
     */
    private void applyLocalChanges(InvoiceTitleChanges changes) {
        // Added titles are only queued with mark -1 and are not written to the title table; null
        // or empty lists are skipped.
        if (changes.add != null && !changes.add.isEmpty()) {
            for (InvoiceTitleEntity t : changes.add) {
                InvoiceTitleEntitySync sync = new InvoiceTitleEntitySync(t);
                sync.markStats(-1);

                saveSyncRecord(sync);
            }
        }

        if (changes.modify != null && !changes.modify.isEmpty()) {
            for (InvoiceTitleEntity t : changes.modify) {
                // Modified titles are written to the title table first, then queued with mark -2.
                getTitleDao().update(t);
                InvoiceTitleEntitySync sync = new InvoiceTitleEntitySync(t);
                sync.markStats(-2);
                saveSyncRecord(sync);
            }
        }

        if (changes.delete != null && !changes.delete.isEmpty()) {
            for (Integer id : changes.delete) {
                // Each id is looked up for the current uid. Ids with no row are skipped; found
                // rows are queued with mark -3 and removed from the title table.
                InvoiceTitleEntity t = getTitleDao().queryInvoiceTitleById(id, getUid());
                if (t != null) {
                    InvoiceTitleEntitySync sync = new InvoiceTitleEntitySync(t);
                    sync.markStats(-3);
                    getTitleDao().delete(t);

                    saveSyncRecord(sync);
                }
            }
        }
    }

    /**
     * Keeps one record per uid and tax code: if one already exists, update is called with the new
     * record instead of inserting a second one.
     */
    private void saveSyncRecord(InvoiceTitleEntitySync sync) {
        InvoiceTitleEntitySync fromDb = getTitleSyncDao()
                .queryByUidAndTaxCode(getUid(), sync.taxCode);

        if (fromDb == null) {
            getTitleSyncDao().insert(sync);
        } else {
            getTitleSyncDao().update(sync);
        }
    }

    public void initToast() {
        // Resets the toast to an empty string, a value no sync message uses.
        toast.setValue("");
    }


    /**
     * Every response entry acts on the title currently held in `title`, not on an entry matched by
     * id. Failed entries are queued with their operation's mark: -1 add, -2 modify, -3 delete.
     */
    private void applyServerResponse(InvoiceTitleSyncResult result) {
        // A null result queues nothing, yet the caller still shows the success toast and posts
        // 100.
        if (result == null) {
            return;
        }

        //first add
        if (result.add != null && !result.add.isEmpty()) {
            for (SyncResponse response : result.add) {
                InvoiceTitleEntity t = title.getValue();

                // An error code of 0 means accepted, and response.error must be non-null. A
                // rejected add is inserted directly, without the existing-record check that
                // saveSyncRecord does.
                if (response.error.code != 0) {
                    InvoiceTitleEntitySync sync = new InvoiceTitleEntitySync(t);
                    sync.markStats(-1);
                    getTitleSyncDao().insert(sync);
                } else {
                    successMessage = "提交成功";
                }
            }
        }

        //second modify
        if (result.modify != null && result.modify.size() > 0) {
            for (SyncResponse response : result.modify) {
                InvoiceTitleEntity t = title.getValue();

                // A rejected modify writes the held title to the title table, then queues it with
                // mark -2.
                if (response.error.code != 0) {
                    InvoiceTitleEntitySync sync = new InvoiceTitleEntitySync(t);
                    sync.markStats(-2);
                    getTitleDao().update(t);
                    saveSyncRecord(sync);
                } else {
                    successMessage = "提交成功";
                }
            }
        }

        //third delete
        if (result.delete != null && result.delete.size() > 0) {
            for (SyncResponse response : result.delete) {
                //判断同步是否成功，不成功进行本地持久化

                InvoiceTitleEntity t = title.getValue();
                if (response.error.code != 0) {
                    InvoiceTitleEntitySync sync = new InvoiceTitleEntitySync(t);
                    sync.markStats(-3);
                    saveSyncRecord(sync);
                } else {
                    successMessage = "删除成功";
                }

                // The held title is removed from the title table whether or not the server
                // accepted the delete; on rejection, only the queued -3 record remains.
                getTitleDao().delete(t);
            }
        }
    }



    /**
     * May return null when no user is online; getUid guards for that and returns an empty string.
     */
    private UserInfo getCurrentUser() {
        return App.getInstance().getOnlineUser();
    }

    public String getUid() {
        UserInfo userInfo = App.getInstance().getOnlineUser();
        if (userInfo != null) {
            return userInfo.getUid();
        }
        return "";
    }

    public void clearEnterPriseInfo() {
        // Clears the list in place without setValue, so observers are not notified of the change.
        if (enterprises.getValue() != null) {
            enterprises.getValue().clear();
        }
    }
}
