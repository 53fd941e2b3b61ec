/*
 * Loads the signed-in user's invoice titles for the list page and uploads changes kept locally.
 * Pending changes sit in the sync table keyed by a type code, -1 for additions, -2 for
 * modifications and -3 for deletions; syncInvoice gathers them into one request, drops each row
 * the server confirms, and then calls loadAllTitles. loadAllTitles swaps a fresh repository
 * LiveData into invoiceData, and onTitlesLoaded merges the pending additions into what came back,
 * falling back to the local cache on error. progressNotice tells the page the outcome: 1 for
 * titles to show, -1 for none, 2 for nothing to upload.
 */
package com.calnerio.ekaikai.credentialbag.title.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.invoicetitle.InvoiceTitleRepository;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleChanges;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntitySync;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncResult;
import com.calnerio.ekaikai.credentialbag.title.model.SyncResponse;
import com.calnerio.ekaikai.credentialbag.usecase.SyncInvoiceUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTitleListModel extends PageViewModel implements FunctionHandler {
  public static final String TITLE_DETAIL = "title_detail";
  public static final String TITLE_QR = "title_qr";

  private MutableLiveData<InvoiceTitleEntity> title;
  private MutableLiveData<String> toastMessage = new MutableLiveData<>();

  /**
   * Set with setValue, so only from the main thread; the list page toggles its empty view on 1 and
   * -1 and starts a refresh on 2.
   */
  public MutableLiveData<Integer> progressNotice = new MutableLiveData<>();
  public MediatorLiveData<Resource<List<InvoiceTitleEntity>>> invoiceData = new MediatorLiveData<>();
  public LiveData<Resource<List<InvoiceTitleEntity>>> dataSource;

  private InvoiceTitleRepository repository;
  private InvoiceTitleDao titleDao;
  private InvoiceTitleDao cachedTitleDao;
  private InvoiceTitleSyncDao titleSyncDao;

  public LiveData<Resource<List<InvoiceTitleEntity>>> titles;

  private UserInfo onlineUser;
  /**
   * Last change set built by syncInvoice, replaced on every call.
   */
  private InvoiceTitleChanges changes;

  public InvoiceTitleListModel() {
    repository = new InvoiceTitleRepository();
    titleDao = CredentialBagModule.getInstance().getDatabase().getTitleDao();
    // onlineUser is read here and read again before each load and sync, so a later login or
    // logout is seen by checkOrSync, getUid and syncInvoice.
    onlineUser = AccountManager.getInstance().getOnlineUser();
  }

  public MutableLiveData<InvoiceTitleEntity> getTitle() {
    return title;
  }

  public void setTitle(MutableLiveData<InvoiceTitleEntity> title) {
    this.title = title;
  }

  public void toAddPage() {
    ((TitleListNavigator) getPageRouter()).toAddPage();
  }

  public void toDetailPage(InvoiceTitleEntity title) {
    PageTransferParams params = new PageTransferParams();
    params.pageParams.putSerializable("TITLE", title);
    ((TitleListNavigator) getPageRouter()).toDetailPage(params);
  }

  public void toQrPage() {
    ((TitleListNavigator) getPageRouter()).toQrPage();
  }

  public void back(){
    getPageRouter().handleBackPressed();
  }

  public void loadAllTitles() {
    onlineUser = AccountManager.getInstance().getOnlineUser();
    User user = (User) AccountManager.getInstance().getOnlineUser();
    // Without a signed-in user the header is "Bearer " with no token, and loadTitleData is still
    // called.
    String token = user != null ? "Bearer " + user.getToken() : "Bearer ";
    // The previous source is detached before the new one is attached, so only the latest request's
    // results reach invoiceData instead of every past refresh pushing its own.
    invoiceData.removeSource(dataSource);
    dataSource = repository.loadTitleData(token);
    invoiceData.addSource(dataSource, resource -> onTitlesLoaded(resource));
  }

  private void onTitlesLoaded(Resource resource) {
    if (resource == null) {
      return;
    }
    switch (resource.status) {
      case SUCCESS:
        // A non-empty server list gets the pending additions appended in place; an empty or
        // missing one is replaced by the pending additions alone, e.g. 0 fetched and 2 pending
        // shows 2 titles and sends 1, while 0 and 0 sends -1.
        if (resource.data != null && !((List)resource.data).isEmpty()) {
          appendPendingTitles((List<InvoiceTitleEntity>)resource.data);
          invoiceData.setValue(resource);
          progressNotice.setValue(1);
        } else {
          Resource pending = buildSuccessResource();
          invoiceData.setValue(pending);
          List pendingList = (List) pending.data;
          progressNotice.setValue(pendingList == null || pendingList.isEmpty() ? -1 : 1);
        }
        break;
      // On failure the cached titles plus pending additions are still published, marked ERROR, so
      // the list shows local data.
      case ERROR:
        List<InvoiceTitleEntity> list = loadLocalAndPendingTitles();
        invoiceData.setValue(new Resource<>(Status.ERROR, list, ""));
        if (list == null || list.isEmpty()) {
          progressNotice.setValue(-1);
        } else {
          progressNotice.setValue(1);
        }
        break;
      // Any other status leaves the list and progress untouched.
      default:
        break;
    }
  }

  /**
   * If the DAO returns null the resource carries null data, which the page treats as an empty
   * list.
   */
  private Resource buildSuccessResource() {
    List<InvoiceTitleEntitySync> invoices = getTitleSyncDao().queryByTypeAndAccount(getUid(),
      -1);
    List<InvoiceTitleEntity> list = null;
    if (invoices != null) {
      list = new ArrayList<>();
      for (InvoiceTitleEntitySync sync : invoices) {
        list.add(new InvoiceTitleEntity(sync));
      }
    }
    return Resource.success(list);
  }

  private List<InvoiceTitleEntity> loadLocalAndPendingTitles() {
    List<InvoiceTitleEntity> invoiceList = getCachedTitleDao().queryByAccount(getUid());
    List<InvoiceTitleEntitySync> pendingAdds = getTitleSyncDao().queryByTypeAndAccount(getUid(),
      -1);
    if (invoiceList == null) {
      invoiceList = new ArrayList<>();
    }
    if (pendingAdds != null) {
      for (InvoiceTitleEntitySync sync : pendingAdds) {
        invoiceList.add(new InvoiceTitleEntity(sync));
      }
    }
    return invoiceList;
  }

  /**
   * Adds to the passed list in place, so the repository must hand back a mutable list.
   */
  private void appendPendingTitles(List<InvoiceTitleEntity> fetched) {
    List<InvoiceTitleEntitySync> pendingAdds = getTitleSyncDao().queryByTypeAndAccount(getUid(),
      -1);
    if (pendingAdds != null) {
      for (InvoiceTitleEntitySync sync : pendingAdds) {
        fetched.add(new InvoiceTitleEntity(sync));
      }
    }
  }

  public void checkOrSync() {
    onlineUser = AccountManager.getInstance().getOnlineUser();
    // Without a user only the toast message is set; no load or sync starts, so the list stays as
    // it was.
    if (onlineUser == null) {
      toastMessage.setValue("您还没有登录，请先登录！");
    } else {
      syncInvoice();
    }
  }

  private String getUid() {
    return onlineUser != null ? onlineUser.getUid() : "";
  }

  private InvoiceTitleChanges buildSyncRequest() {
    InvoiceTitleChanges changes = new InvoiceTitleChanges();

    // With no user or sync DAO the change set is returned with nothing added.
    if (getTitleSyncDao() != null && onlineUser != null) {
      String account = onlineUser.getUid();

      List<InvoiceTitleEntitySync> entitySyncList;
      entitySyncList =
        getTitleSyncDao().queryByTypeAndAccount(account, -1);
      if (entitySyncList != null && !entitySyncList.isEmpty()) {
        for (InvoiceTitleEntitySync sync : entitySyncList) {
          changes.addInvoiceAdd(new InvoiceTitleEntity(sync));
        }
      }

      entitySyncList =
        getTitleSyncDao().queryByTypeAndAccount(account, -2);
      if (entitySyncList != null && !entitySyncList.isEmpty()) {
        for (InvoiceTitleEntitySync sync : entitySyncList) {
          changes.addInvoiceModify(new InvoiceTitleEntity(sync));
        }
      }

      entitySyncList =
        getTitleSyncDao().queryByTypeAndAccount(account, -3);
      if (entitySyncList != null && !entitySyncList.isEmpty()) {
        for (InvoiceTitleEntitySync sync : entitySyncList) {
          // Deletions carry only the id, while additions and modifications carry full entities
          // rebuilt from the sync rows.
          changes.addInvoiceDel(sync.id);
        }
      }
    }

    return changes;
  }

  public void syncInvoice() {
    onlineUser = AccountManager.getInstance().getOnlineUser();
    changes = buildSyncRequest();
    // With nothing pending, 2 makes the page auto-refresh, whose listener calls loadAllTitles, so
    // the list still loads though no upload runs.
    if (!changes.hasCache()) {
      // no data waiting to upload
      progressNotice.setValue(2);
      return;
    }
    // This header uses the user's token type with its first letter upper-cased, unlike the fixed
    // "Bearer " prefix in loadAllTitles.
    String token = MobileValidator.toUpperCaseFirstOne(onlineUser.getTokenType()) + " " +
      onlineUser.getToken();
    CredentialBagModule
      .getInstance()
      .getUseCaseHub()
      .execute(new SyncInvoiceUseCase.SyncInvoiceRequest(token, changes),
        new UseCase.UseCaseCallback<SyncInvoiceUseCase.SyncInvoiceResponse>() {
          @Override
          public void onSuccess(SyncInvoiceUseCase.SyncInvoiceResponse response) {
            // Confirmed rows are removed first, so the reload that follows no longer appends them
            // as pending.
            applySyncResponse(response.response);
            loadAllTitles();
          }

          @Override
          public void onError(ReturnError returnVal) {
            // On failure no sync rows are removed, so the changes stay queued for the next sync
            // and pending additions keep showing in the list.
            loadAllTitles();
          }
        });
  }

  private void applySyncResponse(InvoiceTitleSyncResult result) {
    // Each response section is handled on its own; only entries whose error code is 0 have their
    // sync row removed, and rows with any other code stay for the next attempt.
    if (result == null) {
      return;
    }
    if (result.add != null && !result.add.isEmpty()) {
      for (SyncResponse response : result.add) {
        if (response.error.code == 0) {
          InvoiceTitleEntitySync entitySync =
            getTitleSyncDao().queryInvoiceTitleById(response.id);
          if (entitySync != null) {
            getTitleSyncDao().delete(entitySync);
          }
        }
      }
    }

    if (result.delete != null && !result.delete.isEmpty()) {
      for (SyncResponse response : result.delete) {
        if (response.error.code == 0) {
          InvoiceTitleEntitySync entitySync =
            getTitleSyncDao().queryInvoiceTitleById(response.id);
          if (entitySync != null) {
            // A confirmed deletion also removes the title from the local cache, so the offline
            // fallback no longer lists it.
            getCachedTitleDao().delete(new InvoiceTitleEntity(entitySync));
            getTitleSyncDao().delete(entitySync);
          }
        }
      }
    }

    if (result.modify != null && !result.modify.isEmpty()) {
      for (SyncResponse response : result.modify) {
        if (response.error.code == 0) {
          InvoiceTitleEntitySync entitySync =
            getTitleSyncDao().queryInvoiceTitleById(response.id);
          if (entitySync != null) {
            getTitleSyncDao().delete(entitySync);
          }
        }
      }
    }
  }

  /**
   * The DAOs are fetched on first use and then reused.
   */
  private InvoiceTitleSyncDao getTitleSyncDao() {
    if (titleSyncDao == null) {
      titleSyncDao =
        CredentialBagModule.getInstance().getDatabase().getTitleSyncDao();
    }
    return titleSyncDao;
  }

  private InvoiceTitleDao getCachedTitleDao() {
    if (cachedTitleDao == null) {
      cachedTitleDao =
        CredentialBagModule.getInstance().getDatabase().getTitleDao();
    }
    return cachedTitleDao;
  }

  @Override
  public boolean openFunction(String function, Object data) {
    title.postValue((InvoiceTitleEntity)data);
    switch (function) {
      case TITLE_DETAIL:
        InvoiceTitleEntity entity = (InvoiceTitleEntity)data;
        toDetailPage(entity);
        break;
      case TITLE_QR:
        // After toQrPage control falls into default, which only breaks; an unknown function name
        // still updates the holder but navigates nowhere, and false is returned in every case.
        toQrPage();
      default:
        break;
    }
    return false;
  }
}
