/*
 * The model for the detail page. It holds the selected certificate's LiveData, turns its imgPaths
 * JSON into files, and passes navigation on to CompanyCertificateDetailNavigator. delEntity
 * removes the image files and the database row on a background thread, then returns to the list.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.detail;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyCertificateDetailModel extends PageViewModel {
    private MutableLiveData<CredentialEntity> certificate;
    private final CredentialBagModule app;

    {
        // An instance initializer runs before any constructor body, so app is set on every model.
        app = CredentialBagModule.getInstance();
    }

    public MutableLiveData<CredentialEntity> getCertificate() {
        return certificate;
    }

    public void setCertificate(MutableLiveData<CredentialEntity> certificate) {
        this.certificate = certificate;
    }

    public void toModify() {
        ((CompanyCertificateDetailNavigator) getPageRouter()).toModify();
    }

    public void nextPage() {
        ((CompanyCertificateDetailNavigator) getPageRouter()).toListPage();
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    public void showPhoto(String path){
        ((CompanyCertificateDetailNavigator) getPageRouter()).showPhoto(path);
    }

    /**
     * Parses imgPaths as a JSON array of path strings, for example ["/a.png","/b.png"] gives two
     * File objects in order. A JSON error is printed and returns the files read so far; a null
     * certificate value throws.
     */
    public List<File> getImgFileList(){
        List<File> list = new ArrayList<>();
        try {
            JSONArray jaPaths = new JSONArray(certificate.getValue().imgPaths);
            for(int i=0;i<jaPaths.length();i++){
                File f = new File((String) jaPaths.get(i));
                list.add(f);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delEntity(){
        if(certificate.getValue() != null){
            // When it runs, the thread reads certificate.getValue() again, by which time
            // navigation to the list has already been requested.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (File f: getImgFileList()){
                        f.delete();
                    }
                    app.getDatabase().getCredentialDao().deleteCredential(certificate.getValue());
                }
            }).start();
            ((CompanyCertificateDetailNavigator) getPageRouter()).toListPage();
        }
    }
}
