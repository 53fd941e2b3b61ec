/*
 * Uploads image files one after another through a caller-supplied upload service and collects the
 * returned file ids. Each path is checked on disk, sent as an image/jpg body, and its reply
 * validated. The first missing file, HTTP error, empty body, non-zero body code or I/O failure
 * reports an error and stops, discarding the ids already collected. When every file succeeds, the
 * ids come back in path order inside one UploadModel with code 0.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.FileUploadApi;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 *<p>
 *上传文件
 *</p>
*/
public class UploadFilesUseCase extends UseCase<UploadFilesUseCase.UploadRequestModel, UploadFilesUseCase.UploadResultModel> {
    @Override
    protected void executeUseCase(UploadRequestModel requestValues) {

        String filePaths[] = requestValues.filePaths;

        // Holds two ids. With a single path the second slot stays null, and with an empty array
        // success is reported with both slots null.
        String fileIds[] = new String[2];
        int i = 0;
        for(String p: filePaths){
            File file = new File(p);
            // Checked before any network call, so a missing file reports code -2 without uploading
            // it or any later path.
            if (!file.exists()) {
                getUseCaseCallback().onError(new ReturnError(-2, "文件不存在"));
                return;
            }

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);

            try {
                Response<UploadModel> response = requestValues.service.postFile(requestFile).execute();

                if (!response.isSuccessful()) {
                    getUseCaseCallback().
                            onError(new ReturnError(response.code(), ResponseParser.getMessage(response.errorBody().string())));
                    return;
                }

                if (response.body() == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "未知错误"));
                    return;
                }

                // Reached with HTTP 2xx and a body whose code is not 0; the error carries the HTTP
                // status code and reason phrase, not the body's errno.
                if (response.body().code != 0) {
                    getUseCaseCallback().onError(new ReturnError(response.code(), response.message()));
                    return;
                }

                fileIds[i] = response.body().fileId;

            } catch (IOException e) {
                e.printStackTrace();
                getUseCaseCallback().onError(new ReturnError(-1, "上传失败"));
                return;
            }
            // i advances only after an id is stored, so fileIds[i] lines up with filePaths[i].
            i++;
        }
        getUseCaseCallback().onSuccess(new UploadResultModel(
                new UploadModel(0, "上传成功", fileIds)));
    }

    public static class UploadRequestModel implements RequestValues {
        public FileUploadApi service;
        public String[] filePaths;

        public UploadRequestModel(FileUploadApi service, String[] filePaths) {
            this.service = service;
            this.filePaths = filePaths;
        }
    }

    public static class UploadResultModel implements ResponseValues {
        public UploadModel model;

        public UploadResultModel(UploadModel model) {
            this.model = model;
        }
    }

    public static class UploadModel {
        public int code;
        public String errno;
        public String fileId;
        public String ids[];

        public UploadModel(int code, String errno, String fileId) {
            this.code = code;
            this.errno = errno;
            this.fileId = fileId;
        }

        /**
         * Aggregate form used for the final result: ids is filled and the single fileId stays
         * null.
         */
        public UploadModel(int code, String errno, String ids[]) {
            this.code = code;
            this.errno = errno;
            this.ids = ids;
        }
    }
}
