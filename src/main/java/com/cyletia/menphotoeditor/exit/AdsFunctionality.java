/*
 * Background thread that keeps a local cache of promoted apps in step with two server JSON feeds:
 * a catalog of all apps that carries a version number, and a pair of comma-separated number lists
 * that pick the apps for the main and exit ad slots. run reads the four cached JSON files from a
 * hidden folder on external storage. When a network is connected, it replaces the catalog if the
 * server version is higher, then reconciles each slot list entry by entry against the server
 * numbers, downloading icons that are missing or newer. Per-run state lives in fields: the icon
 * extension and base URL chosen from the SDK level, three flags that decide which files get
 * rewritten, and snapshot lists of what was read from disk. Each call that writes the main or exit
 * file notifies the listener afterwards, and the main list is handled before the exit list.
 */
package com.cyletia.menphotoeditor.exit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.cyletia.menphotoeditor.HomeScreenActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the whole load-and-sync pass on its own thread; the work starts with start(), and the
 * listener is told when each slot file has been written.
 */
public class AdsFunctionality extends Thread {

	private Context context;
	private String imageExtension;
	/**
	 * Receives notifyOfMainThreadComplete after the main file is written and
	 * notifyOfExitThreadComplete after the exit file is written; if neither file is written during
	 * a pass, it is not called at all.
	 */
	private ThreadCompleteListener listener;
	/**
	 * JSON key inside both the "exit_ads" and "main_ads" objects of the numbers file and the
	 * numbers feed; it holds the comma-separated number list for that slot.
	 */
	private String KEY_APP_NUMBERS = "app_numbers";
	/**
	 * These five locations share one hidden folder on external storage; the save methods create
	 * the folder with mkdirs before writing, and icons go into the apps subfolder.
	 */
	private String pathForStoringAdsNumbersInPhone = Environment.getExternalStorageDirectory() + "/.Glauncherads/appsnumbers.txt";
	private String pathForStoringMainAdsInPhone = Environment.getExternalStorageDirectory() + "/.Glauncherads/mainAds.txt";
	private String pathForStoringExitAdsInPhone = Environment.getExternalStorageDirectory() + "/.Glauncherads/exitAds.txt";
	private String pathForStoringAllAppsInPhone = Environment.getExternalStorageDirectory() + "/.Glauncherads/allapps.txt";
	private String pathForStoringImagesInPhone = Environment.getExternalStorageDirectory() + "/.Glauncherads/apps/";
	/**
	 * Starting value only; loadAds replaces it with the png or webp icon folder under the same
	 * server root before any icon is downloaded.
	 */
	private String appIconServerPartialLink = HomeScreenActivity.ADS_SERVER;
	/**
	 * Set to true by the branches that detect a change and never set back to false, so once raised
	 * during a pass, that pass rewrites the matching file.
	 */
	private boolean changeLocalMainFile = false;
	private boolean changeLocalExitFile = false;
	private boolean changeAppsNumbersFile = false;
	/**
	 * Snapshots of the slot lists read from disk. The version lookup in saveLatestDataInPhone
	 * reads these instead of the live lists, which the update methods change in place; they are
	 * filled at the start of the reconcile branch and cleared at its end.
	 */
	private ArrayList<AdsData> tempExitAdsArrayList = new ArrayList<>();
	private ArrayList<AdsData> tempMainAdsArrayList = new ArrayList<>();

	public AdsFunctionality(Context context, ThreadCompleteListener listener) {

		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// Any unchecked exception from the whole pass, such as an index error during
			// reconciliation, is caught and only printed, so the thread ends quietly.
			loadAds(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cached data is read first so there is a fallback when the server cannot be reached. Server
	 * data is used only when the network check passes, and any failure inside that block is
	 * printed, leaving the cached files as they were.
	 */
	private void loadAds(Context context) {

		// get apps numbers, data from phone
		String allAppsNumbersStringFromPhone = getAdsNumbersDataFromPhone();
		// An argument of 1 selects the main-slot file and 0 selects the exit-slot file; the same
		// 0/1 convention runs through every method that takes adsType.
		String allAppsDataStringFromPhone = getAllAdsDataFromPhone();
		String mainAdsDataStringFromPhone = getSelectedAdsDataFromPhone(1);
		String exitAdsDataStringFromPhone = getSelectedAdsDataFromPhone(0);

		ArrayList<AdsData> mainAdsFromPhoneList = new ArrayList<AdsData>();
		ArrayList<AdsData> exitAdsFromPhoneList = new ArrayList<AdsData>();
		ArrayList<AdsData> allAdsDataFromPhoneList = new ArrayList<AdsData>();

		// Stays 0 when no catalog is cached, so any server catalog with a version above 0 will
		// replace it.
		int allAdsVersionNumberFromPhone = 0;

		// Devices below Jelly Bean MR2 get png icons and the rest get webp. The chosen extension
		// is appended to every icon name built from a number, so "7" becomes "7.webp" on a newer
		// device.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			imageExtension = ".png";
			appIconServerPartialLink = HomeScreenActivity.ADS_SERVER + "png_icons/";
		} else {
			imageExtension = ".webp";
			appIconServerPartialLink = HomeScreenActivity.ADS_SERVER + "webp_icons/";
		}

		AdsNumbers exitAdsNumbersFromPhone = null;
		AdsNumbers mainAdsNumbersFromPhone = null;


		// An empty string means the numbers file is missing or could not be read; the two
		// AdsNumbers then stay null, which sends compareAdsNumbersArrayListData into its rebuild
		// branch.
		if (allAppsNumbersStringFromPhone.length() > 0) {
			exitAdsNumbersFromPhone = getAdsNumbersDataFromPhone(allAppsNumbersStringFromPhone, 0);
			mainAdsNumbersFromPhone = getAdsNumbersDataFromPhone(allAppsNumbersStringFromPhone, 1);
		}

		if (allAppsDataStringFromPhone.length() > 0) {
			allAdsVersionNumberFromPhone = getVersionNumberOfAllAppsData(allAppsDataStringFromPhone);
			// "fromPhone" keeps the stored icon links as they are, because the cached catalog was
			// written with the extension already appended.
			allAdsDataFromPhoneList = getAllAdsData(allAppsDataStringFromPhone, "fromPhone");
		}

		if (mainAdsDataStringFromPhone.length() > 0) {
			mainAdsFromPhoneList = getAdsArrayListData(mainAdsDataStringFromPhone, 1);
		}

		if (exitAdsDataStringFromPhone.length() > 0) {
			exitAdsFromPhoneList = getAdsArrayListData(exitAdsDataStringFromPhone, 0);
		}

		if (isNetworkAvailable(context)) {
			try {
				String allAppsDataStringFromServer = getAdsStringFromServer();
				String allAppsNumbersDataStringFromServer = getAdsNumbersFromServer();

				if (allAppsDataStringFromServer.length() > 0) {
					int allAdsVersionNumberFromServer = getVersionNumberOfAllAppsData(allAppsDataStringFromServer);
					// Strictly greater, so an equal or lower server version keeps the cached
					// catalog, and that cached list is the one used to match numbers to apps.
					if (allAdsVersionNumberFromServer > allAdsVersionNumberFromPhone) {
						allAdsDataFromPhoneList.clear();
						// "fromServer" appends the current icon extension to each icon link, so
						// catalog entries can be matched against names built from numbers.
						allAdsDataFromPhoneList = getAllAdsData(allAppsDataStringFromServer, "fromServer");
						// all apps changed on the server, save them to the phone
						saveAllAppsDataToPhone(allAdsVersionNumberFromServer, allAdsDataFromPhoneList);
					}
				}
				// Reconciliation needs the numbers feed; if it came back empty, no slot file is
				// rewritten and the listener is not notified.
				if (allAppsNumbersDataStringFromServer.length() > 0) {
					AdsNumbers exitAdsNumbersFromServer = getAdsNumbersDataFromServer(allAppsNumbersDataStringFromServer, 0);
					AdsNumbers mainAdsNumbersFromServer = getAdsNumbersDataFromServer(allAppsNumbersDataStringFromServer, 1);

					compareAdsNumbersArrayListData(allAdsDataFromPhoneList, exitAdsNumbersFromPhone, mainAdsNumbersFromPhone, exitAdsNumbersFromServer, mainAdsNumbersFromServer, exitAdsFromPhoneList, mainAdsFromPhoneList, context);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks ConnectivityManager for the active network; a missing network or one that is not
	 * connected counts as unavailable.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Maps the slot code to the listener callback: 0 gives exit and 1 gives main, and any other
	 * value does nothing.
	 */
	private void notifyListeners(ThreadCompleteListener threadCompleteListener, int adsType) {
		if (adsType == 0) {
			threadCompleteListener.notifyOfExitThreadComplete();
		} else if (adsType == 1) {
			threadCompleteListener.notifyOfMainThreadComplete();
		}
	}

	/**
	 * Reads the number list for one slot from the cached numbers JSON: "exit_ads" for 0,
	 * "main_ads" for anything else. If parsing fails or a key is missing, the returned AdsNumbers
	 * has no numbers string set.
	 */
	private AdsNumbers getAdsNumbersDataFromPhone(String stringFromPhone, int adsType) {
		if (adsType == 0) {
			AdsNumbers exitAdsNumbers = new AdsNumbers();
			try {
				JSONObject jsonObject = new JSONObject(stringFromPhone);
				if (jsonObject != JSONObject.NULL) {
					JSONObject objectFromExitAds = jsonObject.getJSONObject("exit_ads");
					if (objectFromExitAds != JSONObject.NULL) {
						exitAdsNumbers.setNumbersString(objectFromExitAds.getString(KEY_APP_NUMBERS));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return exitAdsNumbers;
		} else {
			AdsNumbers mainAdsNumbers = new AdsNumbers();
			try {
				JSONObject jsonObject = new JSONObject(stringFromPhone);
				if (jsonObject != JSONObject.NULL) {
					JSONObject objectFromExitAds = jsonObject.getJSONObject("main_ads");
					if (objectFromExitAds != JSONObject.NULL) {
						mainAdsNumbers.setNumbersString(objectFromExitAds.getString(KEY_APP_NUMBERS));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return mainAdsNumbers;
		}

	}

	/**
	 * Same parsing as the phone version, applied to the numbers feed downloaded from the server;
	 * the two JSON layouts are the same because saveAdsNumbersToPhone writes the server values
	 * back in this shape.
	 */
	private AdsNumbers getAdsNumbersDataFromServer(String stringFromServer, int adsType) {
		if (adsType == 0) {
			AdsNumbers exitAdsNumbers = new AdsNumbers();
			try {
				JSONObject jsonObject = new JSONObject(stringFromServer);
				if (jsonObject != JSONObject.NULL) {
					JSONObject objectFromExitAds = jsonObject.getJSONObject("exit_ads");
					if (objectFromExitAds != JSONObject.NULL) {
						exitAdsNumbers.setNumbersString(objectFromExitAds.getString(KEY_APP_NUMBERS));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return exitAdsNumbers;
		} else {
			AdsNumbers mainAdsNumbers = new AdsNumbers();
			try {
				JSONObject jsonObject = new JSONObject(stringFromServer);
				if (jsonObject != JSONObject.NULL) {
					JSONObject objectFromExitAds = jsonObject.getJSONObject("main_ads");
					if (objectFromExitAds != JSONObject.NULL) {
						mainAdsNumbers.setNumbersString(objectFromExitAds.getString(KEY_APP_NUMBERS));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return mainAdsNumbers;
		}

	}

	/**
	 * Rebuilds one cached slot list from its file: the "exit_ads" array for 0 and the "main_ads"
	 * array otherwise. Entries keep their file order, and that order is the position the reconcile
	 * methods pair with server numbers.
	 */
	private ArrayList<AdsData> getAdsArrayListData(String stringFromPhone, int adsType) {

		if (adsType == 0) {
			ArrayList<AdsData> exitAdsArrayList = new ArrayList<>();
			try {
				JSONObject jsonObject = new JSONObject(stringFromPhone);
				if (jsonObject != JSONObject.NULL) {
					JSONArray exitAdsArray = jsonObject.getJSONArray("exit_ads");
					if (exitAdsArray != null && exitAdsArray.length() > 0) {
						for (int i = 0; i < exitAdsArray.length(); i++) {
							JSONObject appsObjectFromArray = exitAdsArray.getJSONObject(i);
							if (appsObjectFromArray != JSONObject.NULL) {
								AdsData adsData = new AdsData();
								adsData.setAppName(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_NAME));
								adsData.setAppIconServerLink(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_ICON_LINK));
								// The local icon path has its own try, so an entry without a
								// stored path is still kept, just with no phone path set.
								try {
									String appIconPhonePath = appsObjectFromArray.getString(HomeScreenActivity.KEY_LOCAL_PATH_FOR_APP_ICON);
									if (appIconPhonePath != null) {
										adsData.setPhonePathForAppIcon(appIconPhonePath);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								// A missing play store link or version number throws
								// JSONException; this ends the whole loop, and the list returns
								// only the entries parsed before the failure.
								adsData.setAppPlayStoreLink(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_PLAY_STORE_LINK));
								adsData.setVersionNumber(appsObjectFromArray.getInt(HomeScreenActivity.KEY_VERSION_NUMBER));

								exitAdsArrayList.add(adsData);
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return exitAdsArrayList;
		} else {
			ArrayList<AdsData> mainAdsArrayList = new ArrayList<>();
			try {
				JSONObject jsonObject = new JSONObject(stringFromPhone);
				if (jsonObject != JSONObject.NULL) {
					JSONArray mainAdsArray = jsonObject.getJSONArray("main_ads");
					if (mainAdsArray != null && mainAdsArray.length() > 0) {
						for (int i = 0; i < mainAdsArray.length(); i++) {
							JSONObject appsObjectFromArray = mainAdsArray.getJSONObject(i);
							if (appsObjectFromArray != JSONObject.NULL) {
								AdsData adsData = new AdsData();
								adsData.setAppName(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_NAME));
								adsData.setAppIconServerLink(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_ICON_LINK));
								try {
									String appIconPhonePath = appsObjectFromArray.getString(HomeScreenActivity.KEY_LOCAL_PATH_FOR_APP_ICON);
									if (appIconPhonePath != null) {
										adsData.setPhonePathForAppIcon(appIconPhonePath);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								adsData.setAppPlayStoreLink(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_PLAY_STORE_LINK));
								adsData.setVersionNumber(appsObjectFromArray.getInt(HomeScreenActivity.KEY_VERSION_NUMBER));

								mainAdsArrayList.add(adsData);
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return mainAdsArrayList;
		}

	}

	/**
	 * Parses the "all_ads" array into catalog entries without local paths. The second argument is
	 * compared case-insensitively with "fromServer" to decide whether the icon extension is
	 * appended to each icon link.
	 */
	private ArrayList<AdsData> getAllAdsData(String stringFromPhoneOrServer, String forMainOrExitApps) {
		ArrayList<AdsData> allAdsArrayList = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(stringFromPhoneOrServer);
			if (jsonObject != JSONObject.NULL) {
				JSONArray allAdsArray = jsonObject.getJSONArray("all_ads");
				if (allAdsArray != null && allAdsArray.length() > 0) {
					for (int i = 0; i < allAdsArray.length(); i++) {
						JSONObject appsObjectFromArray = allAdsArray.getJSONObject(i);
						if (appsObjectFromArray != JSONObject.NULL) {
							AdsData adsData = new AdsData();
							adsData.setAppName(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_NAME));
							// Example on a webp device: a server link "12" is stored as "12.webp",
							// which findPosition can later match with the number "12" plus the
							// extension.
							adsData.setAppIconServerLink(forMainOrExitApps.equalsIgnoreCase("fromServer") ? appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_ICON_LINK) + imageExtension : appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_ICON_LINK));
							adsData.setAppPlayStoreLink(appsObjectFromArray.getString(HomeScreenActivity.KEY_APP_PLAY_STORE_LINK));
							adsData.setVersionNumber(appsObjectFromArray.getInt(HomeScreenActivity.KEY_VERSION_NUMBER));

							allAdsArrayList.add(adsData);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allAdsArrayList;
	}

	/**
	 * Returns the cached numbers file as one string, with its lines joined and no separators
	 * between them. A missing file gives an empty string.
	 */
	private String getAdsNumbersDataFromPhone() {
		StringBuilder stringBuilder = new StringBuilder();
		File file = new File(pathForStoringAdsNumbersInPhone);
		if (file.exists()) {
			BufferedReader bufferedReader = null;
			try {
				String line;
				bufferedReader = new BufferedReader(new FileReader(file));
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A read error clears any partial text, so callers see an empty string and treat
				// the data as absent rather than parsing half a document.
				if (stringBuilder.length() > 0) {
					stringBuilder.delete(0, stringBuilder.length());
				}
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Downloads the numbers feed as one string of joined lines; any IOException, including an HTTP
	 * error status surfacing from getInputStream, yields an empty string.
	 */
	private String getAdsNumbersFromServer() {
		HttpURLConnection urlConnection = null;

		BufferedInputStream bufferedInputStream = null;
		BufferedReader bufferedReader = null;
		StringBuilder builder = new StringBuilder();
		try {
			URL url = new URL(HomeScreenActivity.URL_NUMBERS_SERVER);
			urlConnection = (HttpURLConnection) url.openConnection();
			bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
			bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (builder.length() > 0) {
				builder.delete(0, builder.length());
			}
		} finally {
			// The connection is disconnected before its streams are closed; close errors are only
			// printed and do not change the returned text.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}

			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Same read pattern as the numbers file, for the cached catalog: missing or unreadable gives
	 * an empty string.
	 */
	private String getAllAdsDataFromPhone() {
		StringBuilder stringBuilder = new StringBuilder();
		File file = new File(pathForStoringAllAppsInPhone);
		if (file.exists()) {
			BufferedReader bufferedReader = null;
			try {
				String line;
				bufferedReader = new BufferedReader(new FileReader(file));
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line);
				}

			} catch (IOException e) {
				e.printStackTrace();
				if (stringBuilder.length() > 0) {
					stringBuilder.delete(0, stringBuilder.length());
				}
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return stringBuilder.toString();
	}

	/**
	 * Downloads the catalog feed; like the numbers download, a failure returns an empty string,
	 * which loadAds treats as no server catalog.
	 */
	private String getAdsStringFromServer() {
		HttpURLConnection urlConnection = null;
		BufferedInputStream bufferedInputStream = null;
		BufferedReader bufferedReader = null;

		StringBuilder builder = new StringBuilder();
		try {
			URL url = new URL(HomeScreenActivity.URL_SERVER);
			urlConnection = (HttpURLConnection) url.openConnection();
			bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
			bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (builder.length() > 0) {
				builder.delete(0, builder.length());
			}

		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}

			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

	/**
	 * An adsType of 0 reads the exit file and 1 reads the main file; any other value leaves file
	 * null and returns an empty string.
	 */
	private String getSelectedAdsDataFromPhone(int adsType) {
		StringBuilder stringBuilder = new StringBuilder();
		File file = null;
		if (adsType == 0) {
			file = new File(pathForStoringExitAdsInPhone);
		} else if (adsType == 1) {
			file = new File(pathForStoringMainAdsInPhone);
		}
		if (file != null && file.exists()) {
			BufferedReader bufferedReader = null;
			try {
				String line;
				bufferedReader = new BufferedReader(new FileReader(file));
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (stringBuilder.length() > 0) {
					stringBuilder.delete(0, stringBuilder.length());
				}
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Reads version.number from a catalog document; any parse failure or missing key returns 0,
	 * which counts as older than every positive server version.
	 */
	private int getVersionNumberOfAllAppsData(String stringFromPhoneOrServer) {
		int versionNumber = 0;
		try {
			JSONObject jsonObject = new JSONObject(stringFromPhoneOrServer);
			if (jsonObject != JSONObject.NULL) {
				JSONObject versionNumberObject = jsonObject.getJSONObject("version");
				versionNumber = versionNumberObject.getInt("number");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionNumber;
	}

	/**
	 * Reconciles both slot lists with the server numbers and writes whatever changed. Note the
	 * order: main is handled first, and its result is passed as the main list while the exit slot
	 * is handled.
	 */
	private void compareAdsNumbersArrayListData(ArrayList<AdsData> updatedFromServerAdsDataList, AdsNumbers exitAdsNumbersFromPhone, AdsNumbers mainAdsNumbersFromPhone, AdsNumbers exitAdsNumbersFromServer, AdsNumbers mainAdsNumbersFromServer, ArrayList<AdsData> exitAdsFromPhoneList, ArrayList<AdsData> mainAdsFromPhoneList, Context context) {

		// The rebuild branch is taken when any number list is null or either cached slot list is
		// empty; the incremental branch further down needs all four number lists and both cached
		// lists present.
		if (exitAdsNumbersFromPhone == null || mainAdsNumbersFromPhone == null || exitAdsNumbersFromServer == null || mainAdsNumbersFromServer == null || exitAdsFromPhoneList.size() <= 0 || mainAdsFromPhoneList.size() <= 0) {
			// Only a full absence rebuilds: both cached number lists null, or both slot lists
			// empty. When just one slot list is empty, nothing is written and the listener is not
			// notified during this pass.
			if ((exitAdsNumbersFromPhone == null && mainAdsNumbersFromPhone == null) || (exitAdsFromPhoneList.size() == 0 && mainAdsFromPhoneList.size() == 0)) {
				changeLocalMainFile = true;
				changeLocalExitFile = true;
				changeAppsNumbersFile = true;

				AdsNumbers mainAdsNumbersFromServerCopy = new AdsNumbers();
				String mainNumbers = mainAdsNumbersFromServer.getNumbersString();
				mainAdsNumbersFromServerCopy.setNumbersString(mainNumbers);
				// Example: a numbers string "3,7,12" splits into three entries, each built into an
				// icon name such as "3.webp" and looked up in the catalog.
				ArrayList<String> mainAdsNumbersOfApps = new ArrayList<String>(Arrays.asList(mainNumbers.split(",")));
				for (int i = 0; i < mainAdsNumbersOfApps.size(); i++) {
					try {
						String imageName = mainAdsNumbersOfApps.get(i) + this.imageExtension;
						AdsData data = new AdsData();
						// findPosition returns 0 when no catalog icon link matches, so an
						// unmatched number takes the first catalog entry's name and links; with an
						// empty catalog the get throws, and the catch skips that number.
						AdsData dataFromServer = updatedFromServerAdsDataList.get(findPosition(updatedFromServerAdsDataList, imageName));

						// The icon is downloaded unconditionally here. A failed download stores a
						// null phone path but still adds the entry.
						data.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + imageName, imageName));
						data.setAppName(dataFromServer.getAppName());
						data.setAppIconServerLink(imageName);
						data.setAppPlayStoreLink(dataFromServer.getAppPlayStoreLink());
						data.setVersionNumber(dataFromServer.getVersionNumber());
						// Entries are appended to the list that was passed in. If only the cached
						// numbers were missing, the cached slot entries stay in front of the
						// rebuilt ones.
						mainAdsFromPhoneList.add(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The flag was set just above, so the main file is always rewritten in this
				// branch, and the main listener callback follows.
				if (changeLocalMainFile) {
					saveMainAdsDataToPhone(mainAdsFromPhoneList);
				}

				AdsNumbers exitAdsNumbersFromServerCopy = new AdsNumbers();
				String exitNumbers = exitAdsNumbersFromServer.getNumbersString();
				exitAdsNumbersFromServerCopy.setNumbersString(exitNumbers);
				ArrayList<String> exitAdsNumbersOfApps = new ArrayList<String>(Arrays.asList(exitNumbers.split(",")));

				for (int i = 0; i < exitAdsNumbersOfApps.size(); i++) {
					try {
						String imageName = exitAdsNumbersOfApps.get(i) + this.imageExtension;
						AdsData data = new AdsData();
						AdsData dataFromServer = updatedFromServerAdsDataList.get(findPosition(updatedFromServerAdsDataList, imageName));

						data.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + imageName, imageName));
						data.setAppName(dataFromServer.getAppName());
						data.setAppIconServerLink(imageName);
						data.setAppPlayStoreLink(dataFromServer.getAppPlayStoreLink());
						data.setVersionNumber(dataFromServer.getVersionNumber());
						exitAdsFromPhoneList.add(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (changeLocalExitFile) {
					saveExitAdsDataToPhone(exitAdsFromPhoneList);
				}

				if (changeAppsNumbersFile) {
					// Saves the server number lists so the next pass compares against them; this
					// write runs on its own thread and is not awaited.
					saveAdsNumbersToPhone(exitAdsNumbersFromServer, mainAdsNumbersFromServer);
				}
			}
		} else {
			// The snapshots are taken before any entry is touched, because saveLatestDataInPhone
			// overwrites the version numbers of the live entries it updates.
			for (AdsData tempMainAdsData : mainAdsFromPhoneList) {
				tempMainAdsArrayList.add(tempMainAdsData.clone(tempMainAdsData));
			}

			for (AdsData tempExitAdsData : exitAdsFromPhoneList) {
				tempExitAdsArrayList.add(tempExitAdsData.clone(tempExitAdsData));
			}

			ArrayList<String> mainAdsOnServerNumbers;
			ArrayList<AdsData> mainAdsToBeSaved;

			// Differing number strings mark the main file and the numbers file for rewriting, then
			// pick a walk by list length. Equal strings still go through the per-entry check,
			// which can raise the flag when an icon is missing or a version changed.
			if (!mainAdsNumbersFromPhone.getNumbersString().equals(mainAdsNumbersFromServer.getNumbersString())) {
				changeAppsNumbersFile = true;
				changeLocalMainFile = true;
				String mainNumbers = mainAdsNumbersFromServer.getNumbersString();
				mainAdsOnServerNumbers = new ArrayList<String>(Arrays.asList(mainNumbers.split(",")));
				String mainPhoneNumbers = mainAdsNumbersFromPhone.getNumbersString();
				ArrayList<String> mainAdsOnPhoneNumbers = new ArrayList<String>(Arrays.asList(mainPhoneNumbers.split(",")));
				if (mainAdsOnServerNumbers.size() != mainAdsOnPhoneNumbers.size()) {
					// Example: server "3,7,12" against phone "3,7" takes the more branch, reusing
					// the two cached entries and appending a third; server "3" against phone "3,7"
					// takes the less branch, updating one entry and dropping the other.
					if (mainAdsOnServerNumbers.size() > mainAdsOnPhoneNumbers.size()) {
						mainAdsToBeSaved = WhenServerDataIsMore(updatedFromServerAdsDataList, mainAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsFromPhoneList, context, 1);
					} else {
						mainAdsToBeSaved = WhenServerDataIsLess(updatedFromServerAdsDataList, mainAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsFromPhoneList, context, 1);
					}
				} else {
					mainAdsToBeSaved = whenDataSizeEqual(updatedFromServerAdsDataList, mainAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsFromPhoneList, context, 1);
				}
			} else {
				String mainNumbers = mainAdsNumbersFromServer.getNumbersString();
				mainAdsOnServerNumbers = new ArrayList<String>(Arrays.asList(mainNumbers.split(",")));
				mainAdsToBeSaved = whenDataSizeEqual(updatedFromServerAdsDataList, mainAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsFromPhoneList, context, 1);
			}

			if (changeLocalMainFile) {
				saveMainAdsDataToPhone(mainAdsToBeSaved);
			}

			ArrayList<String> exitAdsOnServerNumbers;
			ArrayList<AdsData> exitAdsToBeSaved;

			if (!exitAdsNumbersFromPhone.getNumbersString().equals(exitAdsNumbersFromServer.getNumbersString())) {
				changeAppsNumbersFile = true;
				changeLocalExitFile = true;
				String exitNumbers = exitAdsNumbersFromServer.getNumbersString();
				exitAdsOnServerNumbers = new ArrayList<String>(Arrays.asList(exitNumbers.split(",")));
				String exitPhoneNumbers = exitAdsNumbersFromPhone.getNumbersString();
				ArrayList<String> exitAdsOnPhoneNumbers = new ArrayList<String>(Arrays.asList(exitPhoneNumbers.split(",")));
				if (exitAdsOnServerNumbers.size() != exitAdsOnPhoneNumbers.size()) {
					if (exitAdsOnServerNumbers.size() > exitAdsOnPhoneNumbers.size()) {
						// For the exit slot, only the exit list is reused or changed; the main
						// result is passed through but not used when adsType is 0.
						exitAdsToBeSaved = WhenServerDataIsMore(updatedFromServerAdsDataList, exitAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsToBeSaved, context, 0);
					} else {
						exitAdsToBeSaved = WhenServerDataIsLess(updatedFromServerAdsDataList, exitAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsToBeSaved, context, 0);
					}
				} else {
					exitAdsToBeSaved = whenDataSizeEqual(updatedFromServerAdsDataList, exitAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsToBeSaved, context, 0);
				}
			} else {
				String exitNumbers = exitAdsNumbersFromServer.getNumbersString();
				exitAdsOnServerNumbers = new ArrayList<String>(Arrays.asList(exitNumbers.split(",")));
				exitAdsToBeSaved = whenDataSizeEqual(updatedFromServerAdsDataList, exitAdsOnServerNumbers, exitAdsFromPhoneList, mainAdsToBeSaved, context, 0);
			}

			if (changeLocalExitFile) {
				saveExitAdsDataToPhone(exitAdsToBeSaved);
			}

			if (changeAppsNumbersFile) {
				// Written whenever either slot's number string differed, and always with both
				// server lists, so the cached file matches the server as a whole.
				saveAdsNumbersToPhone(exitAdsNumbersFromServer, mainAdsNumbersFromServer);
			}

			// Clearing the snapshots keeps a later pass from matching against stale entries, since
			// these fields outlive this method.
			tempExitAdsArrayList.clear();
			tempMainAdsArrayList.clear();
		}

	}

	/**
	 * Writes the catalog as {"version":{"number":n},"all_ads":[...]} on a separate thread that is
	 * not joined, so loadAds goes on at once. An empty or null list writes nothing.
	 */
	private void saveAllAppsDataToPhone(int allAppsVersionNumberFromServer, ArrayList<AdsData> allAdsDataArrayList) {

		if (allAdsDataArrayList != null && allAdsDataArrayList.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = new JSONObject();
					JSONArray jsonArray = new JSONArray();
					String allAdsJson = null;
					try {
						for (int i = 0; i < allAdsDataArrayList.size(); i++) {
							AdsData data = allAdsDataArrayList.get(i);
							JSONObject objectExit = new JSONObject();
							objectExit.put(HomeScreenActivity.KEY_APP_NAME, data.getAppName());
							// The stored icon link already includes the extension, which is why
							// reading it back uses "fromPhone" and appends nothing.
							objectExit.put(HomeScreenActivity.KEY_APP_ICON_LINK, data.getAppIconServerLink());
							objectExit.put(HomeScreenActivity.KEY_APP_PLAY_STORE_LINK, data.getAppPlayStoreLink());
							objectExit.put(HomeScreenActivity.KEY_VERSION_NUMBER, data.getVersionNumber());
							jsonArray.put(i, objectExit);
						}

						JSONObject versionNumberObject = new JSONObject();
						versionNumberObject.put("number", allAppsVersionNumberFromServer);
						jsonObject.put("version", versionNumberObject);
						jsonObject.put("all_ads", jsonArray);
						allAdsJson = jsonObject.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if(allAdsJson != null) {
						FileOutputStream fileOutputStream = null;
						try {
							File file = new File(pathForStoringAllAppsInPhone);
							// mkdirs creates the hidden folder on first use; an existing file is
							// deleted and recreated rather than truncated in place.
							file.getParentFile().mkdirs();
							if (file.exists()) {
								file.delete();
							}
							fileOutputStream = new FileOutputStream(file);
							fileOutputStream.write(allAdsJson.getBytes());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (fileOutputStream != null) {
								try {
									fileOutputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Writes both slot number lists in the same shape the parsers expect, with "exit_ads" and
	 * "main_ads" objects each holding "app_numbers". The write runs on an unjoined thread and is
	 * skipped if either argument is null.
	 */
	private void saveAdsNumbersToPhone(final AdsNumbers exitAdsNumbersFromServer, final AdsNumbers mainAdsNumbersFromServer) {
		if (exitAdsNumbersFromServer != null && mainAdsNumbersFromServer != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = new JSONObject();
					String appNumbers = null;
					try {
						JSONObject objectExit = new JSONObject();
						objectExit.put(KEY_APP_NUMBERS, exitAdsNumbersFromServer.getNumbersString());
						JSONObject objectMain = new JSONObject();
						objectMain.put(KEY_APP_NUMBERS, mainAdsNumbersFromServer.getNumbersString());

						jsonObject.put("exit_ads", objectExit);
						jsonObject.put("main_ads", objectMain);
						appNumbers = jsonObject.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (appNumbers != null) {
						FileOutputStream fileOutputStream = null;
						try {
							File file = new File(pathForStoringAdsNumbersInPhone);
							file.getParentFile().mkdirs();
							if (file.exists()) {
								file.delete();
							}
							fileOutputStream = new FileOutputStream(file);
							fileOutputStream.write(appNumbers.getBytes());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (fileOutputStream != null) {
								try {
									fileOutputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Serializes the exit list, including each local icon path, into an "exit_ads" array. start()
	 * followed by join() makes the write finish before this method returns.
	 */
	private void saveExitAdsDataToPhone(final ArrayList<AdsData> exitAdsArrayList) {
		try {
			if (exitAdsArrayList != null && exitAdsArrayList.size() > 0) {
				Thread writer = new Thread(new Runnable() {
					@Override
					public void run() {
						JSONObject jsonObject = new JSONObject();
						JSONArray jsonArray = new JSONArray();
						String exitAds = null;
						try {
							for (int i = 0; i < exitAdsArrayList.size(); i++) {
								AdsData data = exitAdsArrayList.get(i);
								JSONObject objectExit = new JSONObject();
								objectExit.put(HomeScreenActivity.KEY_APP_NAME, data.getAppName());
								objectExit.put(HomeScreenActivity.KEY_APP_ICON_LINK, data.getAppIconServerLink());
								objectExit.put(HomeScreenActivity.KEY_APP_PLAY_STORE_LINK, data.getAppPlayStoreLink());
								objectExit.put(HomeScreenActivity.KEY_LOCAL_PATH_FOR_APP_ICON, data.getPhonePathForAppIcon());
								objectExit.put(HomeScreenActivity.KEY_VERSION_NUMBER, data.getVersionNumber());
								jsonArray.put(i, objectExit);
							}

							jsonObject.put("exit_ads", jsonArray);
							exitAds = jsonObject.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (exitAds != null) {
							FileOutputStream fileOutputStream = null;
							try {
								File file = new File(pathForStoringExitAdsInPhone);
								file.getParentFile().mkdirs();
								if (file.exists()) {
									file.delete();
								}
								fileOutputStream = new FileOutputStream(file);
								fileOutputStream.write(exitAds.getBytes());
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (fileOutputStream != null) {
									try {
										fileOutputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				});
				writer.start();
				// Waiting for the writer means the exit callback in finally fires only after the
				// file is on disk or the write has failed.
				writer.join();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the exit callback fires even when the list is empty and nothing was
			// written, or when an exception occurred.
			notifyListeners(listener, 0);
		}
	}

	/**
	 * Mirror of the exit save for the "main_ads" file. The join makes the write synchronous, and
	 * finally notifies the main callback whatever the outcome.
	 */
	private void saveMainAdsDataToPhone(final ArrayList<AdsData> mainAdsArrayList) {
		try {
			if (mainAdsArrayList != null && mainAdsArrayList.size() > 0) {
				Thread writer = new Thread(new Runnable() {
					@Override
					public void run() {
						JSONObject jsonObject = new JSONObject();
						JSONArray jsonArray = new JSONArray();
						String mainAds = null;
						try {
							for (int i = 0; i < mainAdsArrayList.size(); i++) {
								AdsData data = mainAdsArrayList.get(i);
								JSONObject objectMain = new JSONObject();
								objectMain.put(HomeScreenActivity.KEY_APP_NAME, data.getAppName());
								objectMain.put(HomeScreenActivity.KEY_APP_ICON_LINK, data.getAppIconServerLink());
								objectMain.put(HomeScreenActivity.KEY_APP_PLAY_STORE_LINK, data.getAppPlayStoreLink());
								objectMain.put(HomeScreenActivity.KEY_LOCAL_PATH_FOR_APP_ICON, data.getPhonePathForAppIcon());
								objectMain.put(HomeScreenActivity.KEY_VERSION_NUMBER, data.getVersionNumber());
								jsonArray.put(i, objectMain);
							}

							jsonObject.put("main_ads", jsonArray);
							mainAds = jsonObject.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (mainAds != null) {
							FileOutputStream fileOutputStream = null;
							try {
								File file = new File(pathForStoringMainAdsInPhone);
								file.getParentFile().mkdirs();
								if (file.exists()) {
									file.delete();
								}
								fileOutputStream = new FileOutputStream(file);
								fileOutputStream.write(mainAds.getBytes());
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (fileOutputStream != null) {
									try {
										fileOutputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				});
				writer.start();
				writer.join();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			notifyListeners(listener, 1);
		}

	}

	/**
	 * Downloads source into the images folder under the name dest. It returns the absolute file
	 * path on success, an empty string for a null source, and null when the connection fails, the
	 * name escapes the folder, or copying fails.
	 */
	private String saveImage(String source, String dest) {

		if (source == null) {
			return "";
		}

		InputStream is = null;
		FileOutputStream os = null;
		String path = null;
		try {
			try {
				URL imageUrl = new URL(source);
				HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
				is = connection.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			File newfile = new File(this.pathForStoringImagesInPhone + dest);
			// Canonical paths resolve ".." segments and links. Example: a dest of "../x.webp"
			// resolves to the parent folder, fails the prefix test and throws, so the outer catch
			// leaves the result null.
			String imagesFolderPath = new File(this.pathForStoringImagesInPhone).getCanonicalPath();
			if (!newfile.getCanonicalPath().startsWith(imagesFolderPath + File.separator)) {
				throw new IOException("Icon file name points outside the images folder: " + dest);
			}
			newfile.getParentFile().mkdirs();
			if (newfile.exists()) {
				newfile.delete();
			}
			os = new FileOutputStream(newfile);
			byte[] buffer = new byte[4096];
			int length;
			// Copies in 4096-byte chunks; the path is set only after the stream ends, so a failure
			// midway returns null even though part of the file remains on disk.
			if (is != null) {
				while ((length = is.read(buffer)) != -1) {
					os.write(buffer, 0, length);
				}
				path = newfile.getAbsolutePath();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}

				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * Checks only that an icon file with this name exists in the images folder; it does not check
	 * the file's size or content.
	 */
	private boolean isFilePresent(String fileName) {

		String path = this.pathForStoringImagesInPhone + "/" + fileName;
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Looks up the version recorded for an icon name, searching the exit list first and then the
	 * main list. 0 means no entry has that icon link.
	 */
	private int getCorrespondingVersionNumberFromPhoneData(String fileNameFromServer, ArrayList<AdsData> exitAdsData, ArrayList<AdsData> mainAdsData) {

		for (int i = 0; i < exitAdsData.size(); i++) {
			AdsData data = exitAdsData.get(i);
			if (fileNameFromServer.equals(data.getAppIconServerLink())) {
				return data.getVersionNumber();
			}
		}

		for (int i = 0; i < mainAdsData.size(); i++) {
			AdsData data = mainAdsData.get(i);
			if (fileNameFromServer.equals(data.getAppIconServerLink())) {
				return data.getVersionNumber();
			}
		}

		return 0;
	}

	/**
	 * goal of this method is to create new app icon and update the old one with latest information, Created mean either a new file in phone or
	 * a new object at the same position with latest data from the server.
	 */
	private void saveLatestDataInPhone(AdsData dataFromPhone, AdsData exitAdsStringFromServer, String imageNameFromResponse, Context context, int adsType) {
		// A missing icon file forces a download and a full overwrite of the entry from the
		// catalog, and marks this slot's file for rewriting.
		if (!isFilePresent(imageNameFromResponse)) {
			try {
				dataFromPhone.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + imageNameFromResponse, imageNameFromResponse));
				dataFromPhone.setAppName(exitAdsStringFromServer.getAppName());
				dataFromPhone.setAppIconServerLink(imageNameFromResponse);
				dataFromPhone.setAppPlayStoreLink(exitAdsStringFromServer.getAppPlayStoreLink());
				dataFromPhone.setVersionNumber(exitAdsStringFromServer.getVersionNumber());
				if (adsType == 0) {
					changeLocalExitFile = true;
				} else if (adsType == 1) {
					changeLocalMainFile = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The old version comes from the snapshots, because dataFromPhone may be a live entry
			// whose fields are about to be overwritten.
			int versionNumber = getCorrespondingVersionNumberFromPhoneData(imageNameFromResponse, tempExitAdsArrayList, tempMainAdsArrayList);
			// Example: snapshot version 2 and catalog version 3 means the server is newer, so the
			// icon is downloaded again. Catalog version 2 or lower, or a name absent from the
			// snapshots, only refreshes the text fields when they differ.
			if (versionNumber == 0 || exitAdsStringFromServer.getVersionNumber() <= versionNumber) {
				if (!exitAdsStringFromServer.getAppPlayStoreLink().equals(dataFromPhone.getAppPlayStoreLink()) || !exitAdsStringFromServer.getAppName().equals(dataFromPhone.getAppName()) || !exitAdsStringFromServer.getAppIconServerLink().equals(dataFromPhone.getAppIconServerLink())) {
					dataFromPhone.setAppName(exitAdsStringFromServer.getAppName());
					// No download happens on this path; the phone path is rebuilt from the folder
					// and the icon name, since the file is already known to exist.
					dataFromPhone.setPhonePathForAppIcon(this.pathForStoringImagesInPhone + imageNameFromResponse);
					dataFromPhone.setAppIconServerLink(imageNameFromResponse);
					dataFromPhone.setAppPlayStoreLink(exitAdsStringFromServer.getAppPlayStoreLink());
					dataFromPhone.setVersionNumber(exitAdsStringFromServer.getVersionNumber());
					if (adsType == 0) {
						changeLocalExitFile = true;
					} else if (adsType == 1) {
						changeLocalMainFile = true;
					}
				}
			} else {
				try {
					dataFromPhone.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + imageNameFromResponse, imageNameFromResponse));
					dataFromPhone.setAppName(exitAdsStringFromServer.getAppName());
					dataFromPhone.setAppIconServerLink(imageNameFromResponse);
					dataFromPhone.setAppPlayStoreLink(exitAdsStringFromServer.getAppPlayStoreLink());
					dataFromPhone.setVersionNumber(exitAdsStringFromServer.getVersionNumber());
					if (adsType == 0) {
						changeLocalExitFile = true;
					} else if (adsType == 1) {
						changeLocalMainFile = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the index of the first catalog entry whose icon link equals the name, or 0 when none
	 * matches. Callers then use the first entry, and an empty list makes their following get
	 * throw.
	 */
	private int findPosition(ArrayList<AdsData> updated, String serverImageName) {
		for (int i = 0; i < updated.size(); i++) {
			AdsData data = updated.get(i);
			if (data.getAppIconServerLink().equals(serverImageName)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Walks the server numbers in order and pairs position i with entry i of the selected slot
	 * list, appending a fresh AdsData when the list is shorter. Each pair is then updated in place
	 * by saveLatestDataInPhone.
	 */
	private ArrayList<AdsData> whenDataSizeEqual(ArrayList<AdsData> updatedFromServerAdsData, ArrayList<String> serverAppsNumbers, ArrayList<AdsData> exitAdsData, ArrayList<AdsData> mainAdsData, Context context, int adsType) {
		for (int i = 0; i < serverAppsNumbers.size(); i++) {
			AdsData dataFromPhone;
			if (adsType == 0) {
				if (i >= exitAdsData.size()) {
					dataFromPhone = new AdsData();
					exitAdsData.add(dataFromPhone);
				} else {
					dataFromPhone = exitAdsData.get(i);
				}
			} else {
				if (i >= mainAdsData.size()) {
					dataFromPhone = new AdsData();
					mainAdsData.add(dataFromPhone);
				} else {
					dataFromPhone = mainAdsData.get(i);
				}
			}

			// The icon name is the server number plus the extension chosen in loadAds, and it is
			// also the key used to find the catalog entry.
			String imageNameFromResponse = serverAppsNumbers.get(i) + this.imageExtension;
			AdsData exitAdsStringFromServer = updatedFromServerAdsData.get(findPosition(updatedFromServerAdsData, imageNameFromResponse));

			saveLatestDataInPhone(dataFromPhone, exitAdsStringFromServer, imageNameFromResponse, context, adsType);
		}
		if (adsType == 0) {
			return exitAdsData;
		} else {
			return mainAdsData;
		}
	}

	/**
	 * Same walk as whenDataSizeEqual: entries up to the current list length are reused and the
	 * extra server numbers are appended as new entries.
	 */
	private ArrayList<AdsData> WhenServerDataIsMore(ArrayList<AdsData> updatedFromServerAdsData, ArrayList<String> serverAppsNumbers, ArrayList<AdsData> exitTempData, ArrayList<AdsData> mainTempData, Context context, int adsType) {
		for (int i = 0; i < serverAppsNumbers.size(); i++) {
			AdsData dataFromPhone;
			if (adsType == 0) {
				if (i >= exitTempData.size()) {
					dataFromPhone = new AdsData();
					exitTempData.add(dataFromPhone);
				} else {
					dataFromPhone = exitTempData.get(i);
				}

			} else {
				if (i >= mainTempData.size()) {
					dataFromPhone = new AdsData();
					mainTempData.add(dataFromPhone);
				} else {
					dataFromPhone = mainTempData.get(i);
				}
			}

			String imageNameFromResponse = serverAppsNumbers.get(i) + this.imageExtension;
			AdsData exitAdsStringFromServer = updatedFromServerAdsData.get(findPosition(updatedFromServerAdsData, imageNameFromResponse));

			saveLatestDataInPhone(dataFromPhone, exitAdsStringFromServer, imageNameFromResponse, context, adsType);
		}
		if (adsType == 0) {
			return exitTempData;
		} else {
			return mainTempData;
		}
	}

	/**
	 * Walks the cached slot list instead of the server numbers. Entries with a matching server
	 * position are updated, and those past the end of the server list are removed.
	 */
	private ArrayList<AdsData> WhenServerDataIsLess(ArrayList<AdsData> updatedFromServerAdsData, ArrayList<String> serverAppsNumbers, ArrayList<AdsData> exitTempData, ArrayList<AdsData> mainTempData, Context context, int adsType) {
		if (adsType == 0) {
			for (int i = 0; i < exitTempData.size(); i++) {
				if (i < serverAppsNumbers.size()) {
					AdsData dataFromPhone = exitTempData.get(i);
					String imageNameFromResponse = serverAppsNumbers.get(i) + this.imageExtension;
					AdsData exitAdsStringFromServer = updatedFromServerAdsData.get(findPosition(updatedFromServerAdsData, imageNameFromResponse));
					saveLatestDataInPhone(dataFromPhone, exitAdsStringFromServer, imageNameFromResponse, context, adsType);
				} else {
					exitTempData.remove(i);
					// Stepping back after a removal keeps the next element from being skipped.
					// Example: five cached entries against three numbers updates indices 0 to 2,
					// then removes index 3 twice, ending with three entries.
					i--;
				}
			}
		} else {
			for (int i = 0; i < mainTempData.size(); i++) {
				if (i < serverAppsNumbers.size()) {
					AdsData dataFromPhone = mainTempData.get(i);
					String imageNameFromResponse = serverAppsNumbers.get(i) + this.imageExtension;
					AdsData exitAdsStringFromServer = updatedFromServerAdsData.get(findPosition(updatedFromServerAdsData, imageNameFromResponse));
					saveLatestDataInPhone(dataFromPhone, exitAdsStringFromServer, imageNameFromResponse, context, adsType);
				} else {
					mainTempData.remove(i);
					i--;
				}
			}
		}
		if (adsType == 0) {
			return exitTempData;
		} else {
			return mainTempData;
		}
	}

}
