package com.calnerio.ekaikai.splashpage.model;

/**
 * Reply to an install report (ReportInstallUseCase.ReportResponse).
 */
public class InstallReportResult {
}
