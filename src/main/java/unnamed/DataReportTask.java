/*
 * Runnable that sends one data report through the reporter's service and stores the response in
 * DataReportClient's static result, replacing it on any failure with a result marked unsuccessful.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * 静默上报线程
 */
public class DataReportTask implements Runnable {

	public final DataReportRequest request;
	public final DataReportClient reporter;

	public DataReportTask(DataReportClient reporter, DataReportRequest request) {
		this.reporter = reporter;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			DataReportResult response = DataReportClient.getService(reporter).reportData(request);

			DataReportClient.setResult(response);
		} catch (Throwable e) {
			// Any Throwable, including one from getService, yields a fresh failed result whose
			// resultCode carries the stack trace text.
			DataReportClient.setResult(new DataReportResult());
			DataReportClient.getResult().success = false;
			DataReportClient.getResult().resultCode = "static data rpc upload error, " + CommonUtils.getStackTraceString(e);
			CommonUtils.getStackTraceString(e);
		}
	}
}
