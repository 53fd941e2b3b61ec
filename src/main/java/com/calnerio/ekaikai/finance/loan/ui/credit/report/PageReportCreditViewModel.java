/*
 * Holds the selected photos and runs their upload. reportAll numbers the photos and uploads them
 * one at a time under one random report id. Each callback records any failure and calls
 * onReportFinished, which starts the next upload, retries the failed photos once, or creates the
 * order when none failed. The index, count and failure fields are shared by every step of the
 * current run, and results reach the page through singleClick and toast.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.report;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.ui.ObservableValue;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.usecase.CreateOrderUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.ReportPhotoUseCase;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.selvenia.media.model.Photo;

import java.util.ArrayList;
import java.util.UUID;

public class PageReportCreditViewModel
        extends PageViewModel
        implements FunctionHandler {

    /**
     * Carries PHOTO_SELECT_FUNCTION_ID and PHOTO_SHOW_FUNCTION_ID from openFunction, and START, OK
     * and FAIL during the upload.
     */
    public ObservableValue<String> singleClick = new ObservableValue<>();
    public ObservableValue<String> toast = new ObservableValue<>();
    public ObservableValue<ArrayList<Photo>> photosLiveData = new ObservableValue<>();

    private int position, totalCount, currentIndex, retryCount;
    private ArrayList<Photo> photos;
    private ArrayList<Photo> failedPhotos = new ArrayList<>();
    /**
     * Each reportAll call creates a new value, and it is sent with every upload of that run and
     * with the order.
     */
    private String reportId;

    public PageReportCreditViewModel() {
        this.photos = new ArrayList<>();
    }

    /**
     * Merges by file path into the held list in place, then sets the list again so observers are
     * notified. With a and b held and b, c, c arriving, c is added only once, because each photo
     * is checked against the list as it grows. When no list is held yet, the incoming list is used
     * as it stands.
     */
    public void setPhotos(ArrayList<Photo> photos) {
        ArrayList<Photo> photoArrayList = photosLiveData.getValue();
        if (photoArrayList != null) {
            for (Photo photo : photos) {
                boolean isOk = true;
                for (Photo held : photoArrayList) {
                    if (photo.getFilePath().equals(held.getFilePath())) {
                        isOk = false;
                    }
                }
                if (isOk) {
                    photoArrayList.add(photo);
                }
            }

            photosLiveData.setValue(photoArrayList);
        } else {
            photosLiveData.setValue(photos);
        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean openFunction(String functionId, Object params) {
        switch (functionId) {
            case "PHOTO_SELECT_FUNCTION_ID":
                singleClick.setValue(functionId);
                break;
            case "PHOTO_SHOW_FUNCTION_ID":
                // params must be an Integer, because the cast unboxes it. The page reads the value
                // back through getPosition.
                position = (int) params;
                singleClick.setValue(functionId);
                break;
            default:
                break;
        }
        return false;
    }

    public void reportAll(ArrayList<Photo> photos) {
        // A non-null list must hold at least one photo, because the first upload reads index 0.
        if (photos == null) {
            return;
        }

        singleClick.setValue("START");

        // 添加时间
        for (int i = 0; i < photos.size(); i++) {
            // The numbers are 1-based positions set on the caller's photo objects: three photos
            // get 1, 2 and 3.
            photos.get(i).setTime(i + 1);
        }

        // A copy, so the retry's clear and addAll leave the caller's list whole for a later run.
        this.photos = new ArrayList<>(photos);
        currentIndex = 0;
        retryCount = 0;
        failedPhotos.clear();
        totalCount = this.photos.size();
        reportId =  UUID.randomUUID().toString();
        report(this.photos.get(currentIndex));
    }

    /**
     * An upload counts as failed unless the result holds a report whose state is "0", and an error
     * also posts its message. Either way the run moves on, and contains keeps each photo in
     * failedPhotos only once.
     */
    public void report(Photo photo) {
        AppContext.getInstance().getUseCaseHub().execute(
                new ReportPhotoUseCase.ReportParams(reportId, photo),
                new UseCase.UseCaseCallback<ReportPhotoUseCase.ReportResult>() {
                    @Override
                    public void onSuccess(ReportPhotoUseCase.ReportResult result) {
                        if (result.report == null
                                || !result.report.state.equals("0")) {
                            if (!failedPhotos.contains(photo)) {
                                failedPhotos.add(photo);
                            }
                        }
                        onReportFinished();
                    }

                    @Override
                    public void onError(ReturnError error) {
                        toast.setValue(error.getMessage());
                        if (!failedPhotos.contains(photo)) {
                            failedPhotos.add(photo);
                        }
                        onReportFinished();
                    }
                }
        );
    }

    private void onReportFinished() {
        currentIndex += 1;

        // Example: three photos, and the second one fails. After the third callback, currentIndex
        // is 3, which reaches totalCount, and failedPhotos holds one photo, so a retry pass
        // starts.
        if (currentIndex >= totalCount) {
            if (failedPhotos.size() > 0) {
                retryFailed();
            } else {
                singleClick.setValue("OK");
                create(reportId);
            }
        } else {
            report(photos.get(currentIndex));
        }
    }

    private void retryFailed() {
        // Only one retry pass is allowed. In the example the pass covers just the failed photo; if
        // it fails again, retryCount is already 1, so FAIL and the failure toast follow.
        if (retryCount < 1) {
            currentIndex = 0;
            retryCount += 1;

            photos.clear();
            // The failed photos are copied into photos before failedPhotos is cleared, so the pass
            // has its list and can collect new failures.
            photos.addAll(failedPhotos);
            totalCount = photos.size();

            failedPhotos.clear();
            report(photos.get(0));
        } else {
            singleClick.setValue("FAIL");
            toast.setValue("上传失败");
        }
    }

    public void create(String reportId) {
        AppContext.getInstance().getUseCaseHub().execute(
                new CreateOrderUseCase.CreateOrderParams(reportId),
                new UseCase.UseCaseCallback<CreateOrderUseCase.CreateOrderResult>() {
                    @Override
                    public void onSuccess(CreateOrderUseCase.CreateOrderResult result) {
                        // Only a non-null response with state "0" counts as success. On success
                        // the held photo list is also emptied in place, without being set again.
                        if (result.response != null && result.response.state.equals("0")) {
                            toast.setValue("提交成功");
                            singleClick.setValue("OK");
                            photosLiveData.getValue().clear();
                        } else {
                            toast.setValue("提交失败");
                            singleClick.setValue("FAIL");
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                        toast.setValue(error.getMessage());
                        singleClick.setValue("FAIL");
                    }
                }
        );
    }

    public void toShowCreditPage() {
        PageReportCreditController controller = (PageReportCreditController) getPageRouter();
        if (controller == null) {
            return;
        }

        controller.toShowCreditPage();
    }
}
