package com.calnerio.ekaikai.splashpage.model;

/**
 * Body of an install report (ReportInstallUseCase.ReportRequest).
 */
public class InstallReportBody {
}
