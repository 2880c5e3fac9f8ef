#!/usr/bin/env python3
"""left-out-summary.py: rewrite the README's section on the files left out of the build from left-out.txt,
naming each file by why it stays out: a second copy (and of what), or why it cannot compile."""
import collections, os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
left = [l.strip() for l in open("left-out.txt", encoding="utf-8") if l.strip() and not l.startswith("#")]
P = "com/telmetia/leopard/"
# Classes with no built class of their name, each with why it cannot compile against the built copies.
LOCK = "the older lock pager screen's"
REASONS = {
    "analytics/AnalyticsSdk.kt": "nothing calls it; its initializer takes an `AnalyticsConfig2`, which the built"
        " `app.analytics.config.AnalyticsInitializer` does not",
    "app/reflect/KwbInstanceFactory.java": "nothing calls it; a bridge to an unidentified mikepenz class (`kwbJM4`)"
        " that no served library holds",
    "app/reflect/StopwatchFactory.java": "nothing calls it; a bridge to Lumberjack's timer class, which no served"
        " library or stand-in holds",
    "app/reflect/StopwatchStartInvoker.java": "the same, Lumberjack's timer class",
    "app/reflect/TimerGetter.java": "the same, Lumberjack's timer class",
    "app/reflect/TimerUnitValuesInvoker.java": "the same, Lumberjack's time-unit enum",
    P + "activities/ActivityMain.java": "the older main activity, whose live copy is `ui/activities/MainActivity` (the"
        " built AmazonKeyCongratsFragment starts that one instead); it implements"
        " `vision.barcodereader.BarcodeGraphicTracker.BarcodeUpdateListener`, which no file holds, and extends"
        " DrawerBaseActivity",
    P + "activities/generic/DrawerBaseActivity.java": "the older drawer activity under ActivityMain (MainActivity"
        " builds its own navigation); it starts with and opens LockFragment, which cannot compile",
    P + "fragments/generic/DrawerBaseFragment.java": "base of LockFragment alone; it hands out DrawerBaseActivity",
    P + "fragments/LockFragment.java": "the older lock pager screen (the home grid under `ui/fragments/home/` and"
        " its view models do its work); it does not implement `LockCommandView.startSettingsActivity()`, overrides"
        " methods that the built LockCommandView no longer declares, and calls `LockSyncPresenter.syncFirmwares()`,"
        " `Settings.setFirstLockTourShown()` and add/removeWorksWithDrawerItem, which only the older"
        " `fragments/generic/BaseFragment` (a second copy of `ui/fragments/generic/BaseFragment`) holds",
    P + "utilities/LockFragmentShowcase.java": "nothing calls it (" + LOCK + " first-run tour); it reads and sets"
        " first-launch and first-lock tour flags that Settings no longer holds (the live tour keeps"
        " `FirstLockTourShownCOH`)",
    P + "view_presenters/main/presenter/LockCommandPresenter.java": LOCK + " presenter; it calls"
        " `LockCommandView.updateSettingsBadge` and a one-argument `refreshingState`, which the built interface"
        " does not declare",
    P + "view_presenters/main/presenter/LockTourPresenter.java": LOCK + " tour presenter; it checks that"
        " LockFragment is on screen",
    P + "view_presenters/settings/presenter/LockSettingsPresenter.java": "the presenter of the older"
        " `fragments/LockSettingsFragment` (a second copy of `ui/fragments/lock_settings/LockSettingsFragment`,"
        " whose work LockSettingsViewModel does); it switches on an alarm state `BEEP` and calls"
        " `SenseDevice.boltId()` and the attributes' `version()`, which neither model copy holds",
    P + "view_presenters/access_code/presenter/AccessCodeBasePresenter.java": "base of the older add/edit"
        " access-code presenters (the live screen is `ui/fragments/access_code_virtual_key/AddOrEditAccessCodeFragment`"
        " with its view model); they call AccessCodeAnalytics members (`trackAccessCodeNotification`,"
        " `trackAccessCodeAddSuccess`, `trackAccessCodeEditSuccess`, ...) and"
        " `DenaliRemoteDeviceService.AccessCodeNotificationException`, which the built classes do not hold, and"
        " view methods (`exitDeleteMode`, `refresh`, `doSave`, `onDiscardAccessCode`) that AddAccessCodeUserView"
        " does not declare",
    P + "view_presenters/access_code/presenter/AddAccessCodeUserPresenter.java": "the same, the add presenter",
    P + "view_presenters/access_code/presenter/EditAccessCodeUserPresenter.java": "the same, the edit presenter",
    P + "fragments/AddAccessCodeUserFragment.java": "the older add/edit access-code screen (live:"
        " AddOrEditAccessCodeFragment), built on the three presenters above",
    P + "view_presenters/access_code/presenter/AccessCodeSchedulePresenter.java": "the presenter of the older"
        " `fragments/AccessCodeScheduleFragment` (a second copy of"
        " `ui/fragments/access_code_virtual_key/AccessCodeScheduleFragment`); it calls"
        " `AccessCodeScheduleView.onTemporarilyHideOptionsMenu()`, which neither that interface nor that fragment"
        " declares",
    P + "fragments/ThirdPartyLearnMoreButton1BehaviorFactoryImpl.kt": "button behaviours of the older"
        " `fragments/ThirdPartyLearnMoreFragment` (a second copy), whose live copies are"
        " `ui/fragments/ThirdPartyLearnMoreButton1BehaviorFactory` and `ThirdPartyLearnMoreButtonBehavior*`; they"
        " implement the older factory interface and call that fragment's handleThirdPartyClick and"
        " displayCannotLinkUnlessLockOwnerDialog, which the live `ui/fragments/works_with/ThirdPartyLearnMoreFragment`"
        " does not hold",
    P + "fragments/ThirdPartyLearnMoreButton1BehaviorLockOwner.kt": "the same",
    P + "fragments/ThirdPartyLearnMoreButton1BehaviorNotLockOwner.kt": "the same",
}
built = collections.defaultdict(list)
for d, _, files in os.walk("src/main/java"):
    for n in files:
        rel = os.path.relpath(os.path.join(d, n), "src/main/java")
        if rel not in left:
            built[n.rsplit(".", 1)[0]].append(rel)


def short(path):
    return path[len(P):] if path.startswith(P) else path


def name(path):
    return os.path.basename(path).rsplit(".", 1)[0]


twins, bindings, reasoned, unknown = collections.defaultdict(list), [], [], []
for f in left:
    n = name(f)
    if f in REASONS:
        reasoned.append(f)
    elif n.endswith("_ViewBinding") and os.path.dirname(f) + "/" + n[:-len("_ViewBinding")] + ".java" in left:
        bindings.append(f)
    elif n in built:
        where = ", ".join(sorted("`" + os.path.dirname(short(t)) + "/`" for t in built[n]))
        twins[("`" + os.path.dirname(short(f)) + "/`", where)].append(os.path.basename(f))
    else:
        unknown.append(f)
if unknown:
    sys.exit("left-out.txt names files with no reason here (add them to REASONS): " + ", ".join(unknown))
ntwins = sum(len(v) for v in twins.values())
lines = ["<!-- left-out:begin (written by tools/left-out-summary.py) -->",
         f"{len(left)} files of src/main/java are left out today (paths under com/telmetia/leopard are given from"
         " there). Each is a second copy of a class that the build holds, or cannot compile:", "",
         f"- {ntwins} second copies, each beside the built class of the same name, mostly the older version of the"
         " app (`activities/`, `fragments/`, `adapter/`, `view_presenters/wifi_adapter/`, `utilities/eventbus/`) and"
         " older model and API shapes (`api/lock/model/` beside `model/lock/data/`, `retrofitAPI/` beside"
         " `retrofit_api/`, ...); by folder, then where the built copy stands:", ""]
for (src, dst), files in sorted(twins.items()):
    lines.append(f"  - {src} → {dst}: " + ", ".join(sorted(files)))
lines += ["", f"- {len(bindings)} ButterKnife bindings that go with the left-out fragment of their name: "
          + ", ".join(sorted(name(f) for f in bindings)) + ".",
          f"- {len(reasoned)} classes with no built class of their name that cannot compile against the built"
          " copies:", ""]
for f in sorted(reasoned, key=list(REASONS).index):
    lines.append(f"  - `{short(f)}`: {REASONS[f]}.")
lines.append("<!-- left-out:end -->")
t = open("README.md", encoding="utf-8").read()
block = "\n".join(lines)
if "<!-- left-out:begin" in t:
    t = re.sub(r"<!-- left-out:begin.*?<!-- left-out:end -->", lambda m: block, t, flags=re.S)
else:
    t = t.rstrip("\n") + "\n\n" + block + "\n"
open("README.md", "w", encoding="utf-8").write(t)
print(f"README: {len(left)} left out ({ntwins} second copies, {len(bindings)} bindings, {len(reasoned)} that cannot"
      " compile)")
# the split pieces (X.2.java): left out until merged into X.java
