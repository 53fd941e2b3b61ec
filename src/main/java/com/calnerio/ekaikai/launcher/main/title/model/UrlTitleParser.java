package com.calnerio.ekaikai.launcher.main.title.model;

import java.util.regex.Pattern;

import com.calnerio.ekaikai.launcher.main.title.InvoiceHttpClient;
import com.calnerio.ekaikai.launcher.main.title.InvoiceTitleHandler;

public class UrlTitleParser implements TitleParser {

    private Pattern urlPattern;
    private InvoiceHttpClient titleService;

    public UrlTitleParser(InvoiceHttpClient titleService) {
        // Only whitespace-free http or https URLs with this host prefix are accepted.
        urlPattern = Pattern.compile("^(https?://w.url.cn/)\\S{0,}");
        this.titleService = titleService;
    }

    @Override
    public InvoiceTitle parse(byte[] data) {
        // Decoded with the platform default charset.
        String url = new String(data);
        try {
            if (urlPattern.matcher(url).matches()) {
                InvoiceTitleHandler.ScanRequest request = new InvoiceTitleHandler.ScanRequest(url);

                // Any exception, including a failed cast of the response data, yields null; so
                // does a reply whose return code reports a failure (its data is an empty title).
                ApiResponse response = titleService.request(request, 5000);
                if (response.returnError != null && response.returnError.code != 0) {
                    return null;
                }
                return (InvoiceTitle) response.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
