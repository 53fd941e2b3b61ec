/*
 * Holds the certificate shown on the detail page and turns user actions into navigation by casting
 * the page router to DetailNavigator. DetailProviderFactory injects the certificate as a LiveData.
 * getImgFileList parses the entity's image-path JSON into files. delete uses that list to remove
 * the files and the database row on a worker thread, then returns to the list.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.detail;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CertificateDetailViewModel extends PageViewModel  {
    private final CredentialBagModule app = CredentialBagModule.getInstance();

    /**
     * Null until setCertificate runs; DetailProviderFactory.createDetailViewModel sets it before
     * the page reads it.
     */
    private MutableLiveData<CredentialEntity> certificate ;


    public MutableLiveData<CredentialEntity> getCertificate() {
        return certificate;
    }

    public void setCertificate(MutableLiveData<CredentialEntity> certificate) {
        this.certificate = certificate;
    }

    public void nextPage() {
        ((DetailNavigator) getPageRouter()).toListPage();
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    public void showPhoto(String path){
        ((DetailNavigator)getPageRouter()).showPhoto(path);
    }

    public void toModify(){
        ((DetailNavigator)getPageRouter()).toModify();
    }

    // imgPaths holds a JSON array of local image file paths
    public List<File> getImgFileList(){
        // Paths keep their array order, so index 0 is the first side and index 1 the second side
        // on the detail page; when the JSON cannot be parsed the exception is only logged and an
        // empty list is returned.
        List<File> imgFiles = new ArrayList<>();

        try {
            JSONArray imgPaths = new JSONArray(certificate.getValue().imgPaths);
            for (int i = 0; i < imgPaths.length(); i++) {
                imgFiles.add(new File((String) imgPaths.get(i)));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return imgFiles;
    }

    // Removes the image files and the database record in the background
    public void delete(){
        if (certificate.getValue()!=null){
            // The file and database work runs off the main thread, and navigation to the list
            // happens at once without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (File img :
                            getImgFileList()) {
                        img.delete();
                    }
                    app.getDatabase().getCredentialDao().deleteCredential(certificate.getValue());
                }
            }).start();
            ((DetailNavigator)getPageRouter()).toListPage();
        }
    }


}
