/*
 * Reads a configuration XML document from bytes into a shared instance. It keeps the config
 * version, a front key attribute, two public keys, bind card count, server timeout, no-trade time
 * and a list of secure questions. parse walks the pull events once. The text of the latest oneline
 * element is held in a local and assigned to frontPubKey or upopPubKey when that key element
 * closes, so a oneline must come before its key's closing tag. Fields missing from a later
 * document keep their earlier values.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConfigParser
{
  private ArrayList secureQuestions = new ArrayList();
  private String frontPubKeyAttr;
  private String configVersion;
  private String frontPubKey;
  private String upopPubKey;
  private String serverTimeout;
  private String noTradeTime;
  private String bindCardCount;
  private static ConfigParser instance;

  public ConfigParser()
  {
    new ArrayList();
  }

  public static synchronized ConfigParser getInstance()
  {
    if (instance == null) {
      instance = new ConfigParser();
    }
    return instance;
  }
  public final void parse(byte[] paramArrayOfByte) {
    String onelineText = null;
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    XmlPullParser localXmlPullParser = Xml.newPullParser();
    // An XmlPullParserException or IOException ends parsing without notice, leaving every field as
    // it was set up to the failing point.
    try {
      localXmlPullParser.setInput(new ByteArrayInputStream(paramArrayOfByte), "utf-8");
      // Loops until event type 1. Text events have no element name, so only the type 2 and type 3
      // branches test names.
      for (int i = localXmlPullParser.getEventType(); i != 1; i = localXmlPullParser.next()) {
        String str = localXmlPullParser.getName();
        switch (i) {
        case 2:
          // Names are matched with contains, in this order, so a name holding several keys goes to
          // the first branch that matches. getAttributeValue(0) takes the first attribute whatever
          // its name.
          if (str.contains("config"))
            this.configVersion = localXmlPullParser.getAttributeValue(0);
          else if (str.contains("frontPubKey"))
            this.frontPubKeyAttr = localXmlPullParser.getAttributeValue(0);
          else if (str.contains("oneline"))
            onelineText = localXmlPullParser.nextText();
          else if (str.contains("bindCardCount"))
            this.bindCardCount = localXmlPullParser.nextText();
          else if (str.contains("secureQuestion"))
            localArrayList1.clear();
          else if (str.contains("paymentMethod"))
            localArrayList2.clear();
          else if (str.contains("item")) {
            // An item's text goes into both lists because the parser does not track the parent
            // element. The question list is cleared when secureQuestion opens and copied when it
            // closes, so only items between those two tags end up in secureQuestions.
            String str2 = localXmlPullParser.nextText();
            localArrayList2.add(str2);
            localArrayList1.add(str2);
          }
          else if (str.contains("allowUpdate"))
            localXmlPullParser.nextText();
          else if (str.contains("serverTimeout"))
            this.serverTimeout = localXmlPullParser.nextText();
          else if (str.contains("noTradeTime"))
            this.noTradeTime = localXmlPullParser.nextText();
          break;
        case 3:
          // If no oneline element was read before this closing tag, the key is set to null.
          if (str.contains("frontPubKey")) {
            this.frontPubKey = onelineText;
          } else if (str.contains("upopPubKey")) {
            this.upopPubKey = onelineText;
          } else if (str.contains("secureQuestion")) {
            // The question list is stored as a copy, so later items do not change it.
            this.secureQuestions = new ArrayList(localArrayList1);
          } else {
            if (!str.contains("paymentMethod")) {
              continue;
            }
          }

        }
      }
    }
    catch (XmlPullParserException localXmlPullParserException)
    {
    }
    catch (IOException localIOException)
    {
    }
  }

  public final String getConfigVersion()
  {
    return this.configVersion;
  }

  public final String getFrontPubKey() {
    return this.frontPubKey;
  }

  public final String getUpopPubKey() {
    return this.upopPubKey;
  }
  public final String getBindCardCount() {
    return this.bindCardCount;
  }
  public final ArrayList getSecureQuestions() {
    return this.secureQuestions;
  }
  public final String getNoTradeTime() {
    return this.noTradeTime;
  }
  public final String getServerTimeout() {
    return this.serverTimeout;
  }
  public final String getFrontPubKeyAttr() {
    return this.frontPubKeyAttr;
  }
}
