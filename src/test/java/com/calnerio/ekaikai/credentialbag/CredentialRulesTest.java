/*
 * Checks rules that the certification and credential-bag screens depend on, mostly below the UI.
 * These are ID-card validation results, the agreement between type codes and certificate names
 * across the type pages, CertificateTypes.map and both list binders, and the queue that keeps
 * invoice-title changes while the server can't be reached. The queue test points HostConfig.HOST
 * at an Outage host, so requests fail until outage.end() is called. It then reads the title table
 * and the sync queue straight from the module's database DAOs to see what was applied locally and
 * what stayed queued.
 */
package com.calnerio.ekaikai.credentialbag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.certification.constant.IdCardValidator;
import com.calnerio.ekaikai.credentialbag.certificate.company.CompanyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.certificate.company.list.CompanyCertificateBinder;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.MyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.CertificateBinder;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateTypes;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.list.InvoiceTitleListModel;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleChanges;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntitySync;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncDao;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.taxschool.Outage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.signIn;
import static com.calnerio.ekaikai.credentialbag.CredentialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the certification and credential-bag jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CredentialRulesTest {

    /**
     * Both cases of the final X pass, as does a 15-digit number. Each failure has its own message:
     * a wrong final check character, a 16-digit length, a 30 February birth date, and an area code
     * starting 99.
     */
    @Test
    public void idCardCheckAcceptsValidNumbersOnly() throws Exception {
        assertEquals(IdCardValidator.VALID, IdCardValidator.IDCardValidate("11010519491231002X"));
        assertEquals(IdCardValidator.VALID, IdCardValidator.IDCardValidate("11010519491231002x"));
        assertEquals(IdCardValidator.VALID, IdCardValidator.IDCardValidate("110105491231002"));
        assertEquals("身份证无效，不是合法的身份证号码", IdCardValidator.IDCardValidate("110105194912310021"));
        assertEquals("身份证号码长度应该为15位或18位。", IdCardValidator.IDCardValidate("1101051949123100"));
        assertEquals("身份证生日无效。", IdCardValidator.IDCardValidate("110105194902301234"));
        assertEquals("身份证地区编码错误。", IdCardValidator.IDCardValidate("990105194912310028"));
    }

    /** Each type row's code names the same certificate in the add page's title and in the lists. */
    @Test
    public void certificateTypeCodesNameTheSameCertificateEverywhere() {
        // The binders are built with a null argument, since they are used here only to bind a
        // row's type label.
        checkTypeRows(MyCertificateActivity.class, new CertificateBinder(null));
        checkTypeRows(CompanyCertificateActivity.class, new CompanyCertificateBinder(null));
        // Code 14 has no name in the map.
        assertNull(CertificateTypes.map.get(14));
    }

    /**
     * Opens the host activity and taps add to reach its types page, which must list five rows. For
     * each row, the name must equal the map's entry for its code, and a CredentialEntity carrying
     * only that code, bound through the host's list binder, must show the same name.
     */
    private static void checkTypeRows(Class<? extends FragmentActivity> host, ItemViewBinder<CredentialEntity, ?> listBinder) {
        FragmentActivity activity = Robolectric.buildActivity(host).setup().get();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        // Waits for the content fragment to differ from the list page, since the two hosts use
        // different type-page classes.
        waitFor("types page", () -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != list);
        RecyclerView types = activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getView().findViewById(R.id.list);
        List<?> rows = ((MultiTypeAdapter) types.getAdapter()).getItems();
        assertEquals(5, rows.size());
        for (Object row : rows) {
            CertificateItem item = (CertificateItem) row;
            assertEquals(item.name, CertificateTypes.map.get(item.type));
            CredentialEntity entity = new CredentialEntity();
            entity.type = item.type;
            MultiTypeAdapter adapter = new MultiTypeAdapter(Collections.singletonList(entity));
            adapter.register(CredentialEntity.class, listBinder);
            // The view holder is created and bound directly, with a bare FrameLayout as parent
            // only for inflation, so no RecyclerView layout is needed.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            assertEquals(item.name, ((TextView) holder.itemView.findViewById(R.id.certificates_type)).getText().toString());
        }
    }

    /**
     * Every test title uses invoice type 1.
     */
    private static InvoiceTitleEntity title(int id, String uid, String name, String taxCode) {
        InvoiceTitleEntity title = new InvoiceTitleEntity();
        title.id = id;
        title.uid = uid;
        title.invoiceType = 1;
        title.name = name;
        title.taxCode = taxCode;
        return title;
    }

    /**
     * Collects the ids of this account's queued entries with one action code, for example [2] for
     * -2 after a single queued edit.
     */
    private static List<Integer> queued(InvoiceTitleSyncDao queue, String uid, int action) {
        List<Integer> ids = new ArrayList<>();
        for (InvoiceTitleEntitySync sync : queue.queryByTypeAndAccount(uid, action)) {
            ids.add(sync.id);
        }
        return ids;
    }

    /**
     * Changes made while the server can't be reached are queued (-1 add, -2 edit, -3 delete) and
     * sent when it answers; what it refuses stays queued as the change it was.
     */
    @Test
    public void titleChangesAreQueuedWhileTheServerFailsAndSentWhenItAnswers() throws Exception {
        String uid = signIn().uid;
        Outage outage = new Outage();
        // The host must be set before changeHost, so the module's client is rebuilt to use the
        // outage host.
        HostConfig.HOST = outage.host();
        CredentialBagModule.getInstance().changeHost();
        InvoiceTitleDao titles = CredentialBagModule.getInstance().getDatabase().getTitleDao();
        InvoiceTitleSyncDao queue = CredentialBagModule.getInstance().getDatabase().getTitleSyncDao();
        // Titles 2 and 3 exist locally so the offline edit and delete have rows to act on.
        titles.insert(title(2, uid, "乙公司", "91110000000000002B"));
        titles.insert(title(3, uid, "丙公司", "91110000000000003C"));

        AddInvoiceTitleModel add = new AddInvoiceTitleModel();
        InvoiceTitleChanges offline = new InvoiceTitleChanges();
        offline.addInvoiceAdd(title(1, uid, "甲公司", "91110000000000001A"));
        offline.addInvoiceModify(title(2, uid, "乙公司改", "91110000000000002B"));
        offline.addInvoiceDel(3);
        add.syncInvoice(offline);
        // A requestStatus of -100 marks that the changes were kept offline instead of sent.
        waitFor("the offline changes kept", () -> Integer.valueOf(-100).equals(add.requestStatus.getValue()));
        assertEquals(Collections.singletonList(1), queued(queue, uid, -1));
        assertEquals(Collections.singletonList(2), queued(queue, uid, -2));
        assertEquals(Collections.singletonList(3), queued(queue, uid, -3));
        // The edit and the delete are already applied to the local table while they wait in the
        // queue.
        assertEquals("乙公司改", titles.queryInvoiceTitleById(2, uid).name);
        assertNull(titles.queryInvoiceTitleById(3, uid));

        // The server answers: the add is taken; the edit and the delete name titles it doesn't
        // hold, so it refuses them and they stay queued as they were.
        outage.end();
        InvoiceTitleListModel list = new InvoiceTitleListModel();
        // A do-nothing observer keeps the LiveData active without a lifecycle, so its updates are
        // produced.
        list.invoiceData.observeForever(resource -> { });
        list.syncInvoice();
        // The add queue empties once the add has been sent.
        waitFor("the queue sent", () -> queued(queue, uid, -1).isEmpty());
        // Only the add reaches the server, so the reloaded titles are exactly one, 甲公司.
        waitFor("the titles reloaded", () -> list.invoiceData.getValue() != null
                && list.invoiceData.getValue().data != null && list.invoiceData.getValue().data.size() == 1);
        assertEquals("甲公司", list.invoiceData.getValue().data.get(0).name);
        assertEquals(Collections.singletonList(2), queued(queue, uid, -2));
        assertEquals(Collections.singletonList(3), queued(queue, uid, -3));

        // An edit and a delete the answering server refuses are queued as an edit and a delete.
        AddInvoiceTitleModel edit = new AddInvoiceTitleModel();
        InvoiceTitleEntity missing = title(4, uid, "丁公司", "91110000000000004D");
        edit.getTitle().setValue(missing);
        InvoiceTitleChanges modify = new InvoiceTitleChanges();
        modify.addInvoiceModify(missing);
        edit.syncInvoice(modify);
        // Status 100 means the server answered; it refused the edit of title 4, which it never
        // held.
        waitFor("the edit answered", () -> Integer.valueOf(100).equals(edit.requestStatus.getValue()));
        // The refused edit is queued with action -2, found by its tax number.
        assertEquals(-2, queue.queryByUidAndTaxCode(uid, "91110000000000004D").actionStats);

        AddInvoiceTitleModel delete = new AddInvoiceTitleModel();
        InvoiceTitleEntity gone = title(5, uid, "戊公司", "91110000000000005E");
        // Inserted only locally, so the server refuses the delete of title 5.
        titles.insert(gone);
        delete.getTitle().setValue(gone);
        InvoiceTitleChanges remove = new InvoiceTitleChanges();
        remove.addInvoiceDel(5);
        delete.syncInvoice(remove);
        waitFor("the delete answered", () -> Integer.valueOf(100).equals(delete.requestStatus.getValue()));
        assertEquals(-3, queue.queryByUidAndTaxCode(uid, "91110000000000005E").actionStats);
        // Refused edits and deletes never turn into queued adds.
        assertTrue(queued(queue, uid, -1).isEmpty());
        outage.close();
    }
}
