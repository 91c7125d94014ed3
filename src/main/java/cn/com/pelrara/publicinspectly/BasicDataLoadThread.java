package cn.com.pelrara.publicinspectly;

/**
 * Brings the service up to its requested stage: initial resources, then the login/update check
 * (once per login screen, see BasicDataService.isCheckApkInfo), then the basic data. One thread
 * works at a time; the check may end below stage 2 while the city configuration is fetched
 * elsewhere, which then sets stage 2 itself.
 */
final class BasicDataLoadThread extends Thread {
	final BasicDataService service;

	BasicDataLoadThread(BasicDataService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		synchronized (service.lock) {
			service.isRunning = true;
			try {
				if (service.getCurrentStage() < BasicDataService.STAGE_INITIAL && !service.initRes()) {
					return;
				}
				if (service.requestedStage >= BasicDataService.STAGE_APKINFO
						&& service.getCurrentStage() < BasicDataService.STAGE_APKINFO
						&& !BasicDataService.isCheckApkInfo) {
					service.checkAPKInfo();
				}
				if (service.requestedStage >= BasicDataService.STAGE_BASICDATA
						&& service.getCurrentStage() == BasicDataService.STAGE_APKINFO) {
					service.startRequestBasicData();
				}
			} finally {
				service.isRunning = false;
			}
		}
	}
}
