package com.fenmevik.tv.service;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV framework's CI service (com.fenmevik.tv.service.CiService) with the Common
 * Interface host and the CAM modules behind it, which are not on these machines. It speaks the CI
 * text protocol of CamManager and CiManager's emulator: commands are answered "OK ..." or
 * "ERR &lt;reason&gt;" from the slots and the CAM that the test inserts (its name, menu and
 * enquiries), and the CAM's events go to the observers as notifications ("card ...",
 * "mmi menu|enquiry|close ...", "systemid ...", "host ..."). Quoted texts carry characters above
 * 127, quotes and backslashes as \\uXXXX, both ways.
 */
public class CiService extends ICiRemoteService.Stub {
    private static final class Enquiry {
        String text;
        boolean blind;
        int answerLength;
    }

    private static final class Slot {
        String camName;
        String title = "";
        String subtitle = "";
        String bottom = "";
        String[] items = new String[0];
        final Map<Integer, Enquiry> enquiries = new HashMap<Integer, Enquiry>();
        /** Id of the open menu or enquiry, 0 while the MMI is closed. */
        int dialogId;
        Enquiry openEnquiry;
        String enquiryAnswer;
    }

    private final Slot[] mSlots;
    private final List<ICiServiceObserver> mObservers = new ArrayList<ICiServiceObserver>();
    private int mLastDialogId;

    public CiService(int slotCount) {
        mSlots = new Slot[slotCount];
        for (int i = 0; i < slotCount; i++) {
            mSlots[i] = new Slot();
        }
    }

    /** A CAM of that name goes into the slot; the host reports it inserted, then named. */
    public void insertCam(int slot, String name) throws RemoteException {
        synchronized (this) {
            mSlots[slot].camName = name;
        }
        notifyObservers("card inserted slot=" + slot);
        notifyObservers("card named slot=" + slot);
    }

    public void removeCam(int slot) throws RemoteException {
        synchronized (this) {
            mSlots[slot].camName = null;
            mSlots[slot].dialogId = 0;
        }
        notifyObservers("card removed slot=" + slot);
    }

    /** The CAM's main menu. */
    public synchronized void setMenu(int slot, String title, String subtitle, String bottom, String... items) {
        Slot s = mSlots[slot];
        s.title = title;
        s.subtitle = subtitle;
        s.bottom = bottom;
        s.items = items;
    }

    /** The enquiry that the CAM opens when the main menu's item {@code choice} (from 1) is chosen. */
    public synchronized void setEnquiry(int slot, int choice, String text, boolean blind, int answerLength) {
        Enquiry e = new Enquiry();
        e.text = text;
        e.blind = blind;
        e.answerLength = answerLength;
        mSlots[slot].enquiries.put(choice, e);
    }

    /** The last enquiry answer the CAM received, null when the enquiry was cancelled. */
    public synchronized String getEnquiryAnswer(int slot) {
        return mSlots[slot].enquiryAnswer;
    }

    /** The CAM closes its MMI, asking the host to wait the delay before removing it. */
    public void closeMmi(int slot, int delay) throws RemoteException {
        synchronized (this) {
            mSlots[slot].dialogId = 0;
        }
        notifyObservers("mmi close slot=" + slot + " close_delay=" + delay);
    }

    /** The CA system id state of the CAM: wait, ready, matched or unmatched. */
    public void setSystemIdStatus(int slot, String status) throws RemoteException {
        notifyObservers("systemid " + status + " slot=" + slot);
    }

    /** The CAM asks the host to replace a component, or to clear the replacement. */
    public void setHostReplace(int slot, boolean replace) throws RemoteException {
        notifyObservers("host " + (replace ? "replace" : "clear-replace") + " slot=" + slot);
    }

    @Override
    public synchronized void registerObserver(ICiServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(ICiServiceObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public String ciCommand(String command) throws RemoteException {
        List<String> args = tokenize(command);
        List<String> notifications = new ArrayList<String>();
        String reply;
        synchronized (this) {
            reply = answer(args, notifications);
        }
        for (String n : notifications) {
            notifyObservers(n);
        }
        return reply;
    }

    private String answer(List<String> a, List<String> notifications) {
        String cmd = a.size() >= 3 ? a.get(0) + " " + a.get(1) + " " + a.get(2) : "";
        if (a.size() == 3 && cmd.equals("get slot count")) {
            return "OK " + mSlots.length;
        }
        if (a.size() == 4 && cmd.equals("get slot info")) {
            Slot s = slot(a.get(3));
            // present, then 1 while a menu or enquiry is open
            return s == null ? "ERR INV_ARG"
                    : "OK " + (s.camName != null ? 1 : 0) + " " + (s.dialogId != 0 ? 1 : 0);
        }
        if (a.size() == 3 && a.get(0).equals("get") && a.get(1).equals("appname")) {
            Slot s = slot(a.get(2));
            return s == null ? "ERR INV_ARG" : s.camName == null ? "ERR NO_CAM" : "OK " + quote(s.camName);
        }
        if (a.size() == 4 && cmd.equals("mmi enter menu")) {
            Slot s = slot(a.get(3));
            if (s == null) {
                return "ERR INV_ARG";
            }
            if (s.camName == null) {
                return "ERR NO_CAM";
            }
            s.dialogId = ++mLastDialogId;
            s.openEnquiry = null;
            StringBuilder sb = new StringBuilder("mmi menu slot=" + a.get(3) + " id=" + s.dialogId
                    + " choice_nb=" + s.items.length + " title=" + quote(s.title)
                    + " subtitle=" + quote(s.subtitle) + " bottom=" + quote(s.bottom));
            for (int i = 0; i < s.items.length; i++) {
                sb.append(" menu[").append(i).append("]=").append(quote(s.items[i]));
            }
            notifications.add(sb.toString());
            return "OK";
        }
        if (a.size() == 5 && cmd.equals("mmi menu answer")) {
            int slot = openDialog(a.get(3), false);
            int choice = number(a.get(4));
            if (slot < 0 || choice < 0 || choice > mSlots[slot].items.length) {
                return "ERR INV_ARG";
            }
            Slot s = mSlots[slot];
            Enquiry e = s.enquiries.get(choice);
            if (choice == 0 || e == null) {
                // 0 leaves the menu; an item without an enquiry ends the dialog too
                close(slot, notifications);
            } else {
                s.dialogId = ++mLastDialogId;
                s.openEnquiry = e;
                notifications.add("mmi enquiry slot=" + slot + " id=" + s.dialogId + " blind_ans="
                        + (e.blind ? 1 : 0) + " ans_txt_len=" + e.answerLength + " text=" + quote(e.text));
            }
            return "OK";
        }
        if (a.size() == 6 && cmd.equals("mmi enquiry answer")) {
            int slot = openDialog(a.get(3), true);
            String text = a.get(5);
            if (slot < 0 || text.length() < 2 || !text.startsWith("\"") || !text.endsWith("\"")) {
                return "ERR INV_ARG";
            }
            mSlots[slot].enquiryAnswer = a.get(4).equals("1") ? unescape(text.substring(1, text.length() - 1)) : null;
            close(slot, notifications);
            return "OK";
        }
        if (a.size() == 3 && a.get(0).equals("mmi") && a.get(1).equals("close")) {
            Slot s = slot(a.get(2));
            if (s == null) {
                return "ERR INV_ARG";
            }
            if (s.dialogId != 0) {
                close(number(a.get(2)), notifications);
            }
            return "OK";
        }
        return "ERR UNIMPLEMENTED";
    }

    private void close(int slot, List<String> notifications) {
        mSlots[slot].dialogId = 0;
        mSlots[slot].openEnquiry = null;
        notifications.add("mmi close slot=" + slot + " close_delay=0");
    }

    /** The slot holding the open menu (or enquiry) of that id, -1 when there is none. */
    private int openDialog(String id, boolean enquiry) {
        int n = number(id);
        for (int i = 0; i < mSlots.length; i++) {
            if (n > 0 && mSlots[i].dialogId == n && (mSlots[i].openEnquiry != null) == enquiry) {
                return i;
            }
        }
        return -1;
    }

    private Slot slot(String index) {
        int n = number(index);
        return n >= 0 && n < mSlots.length ? mSlots[n] : null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void notifyObservers(String notification) throws RemoteException {
        List<ICiServiceObserver> observers;
        synchronized (this) {
            observers = new ArrayList<ICiServiceObserver>(mObservers);
        }
        for (ICiServiceObserver observer : observers) {
            observer.ciNotification(notification);
        }
    }

    /** Splits on spaces outside double quotes; the quotes stay in their token. */
    private static List<String> tokenize(String command) {
        List<String> args = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == ' ' && !quoted) {
                if (sb.length() > 0) {
                    args.add(sb.toString());
                    sb.setLength(0);
                }
                continue;
            }
            if (c == '"') {
                quoted = !quoted;
            }
            sb.append(c);
        }
        if (sb.length() > 0) {
            args.add(sb.toString());
        }
        return args;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 127 || c == '"' || c == '\\') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
