/*
 * Holds one set of card details and turns them into a JSON string in toString. The ownCheckout
 * flag picks one of two key layouts. When it is false, the JSON has a UTC generation timestamp,
 * the card number, one combined holder name, the cvc and the expiry fields. When it is true, the
 * JSON has separate first and last names, the card type and differently named keys, and no
 * timestamp.
 */
package com.lornenia.android.view.fragments.booking.checkout;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import com.lornenia.android.utils.logging.AppLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardPayload {

  private static final String TAG = CreditCardPayload.class.getSimpleName();

  /**
   * Each instance has its own formatter. The constructor sets its time zone to UTC, so the literal
   * 'Z' suffix matches the time that is printed.
   */
  private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
  private boolean ownCheckout;
  private Date date;
  private String firstName;
  private String lastName;
  private String cardNumber;
  private String expiryMonth;
  private String expiryYear;
  private String cvc;
  private String cardType;

  public CreditCardPayload(Date date, String firstName, String lastName, String cardNumber,
      String expiryMonth, String expiryYear, String cvc, String cardType, boolean ownCheckout) {
    DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));

    this.date = date;
    this.firstName = firstName;
    this.lastName = lastName;
    this.cardNumber = cardNumber;
    this.expiryMonth = expiryMonth;
    this.expiryYear = expiryYear;
    this.cvc = cvc;
    this.cardType = cardType;
    this.ownCheckout = ownCheckout;
  }

  @Override public String toString() {
    JSONObject payload = new JSONObject();
    if (!ownCheckout) {
      try {
        payload.put("generationtime", DATE_FORMAT.format(date));
        payload.put("number", cardNumber);
        // The two name parts are joined with one space, so first 'A' and last 'B' give 'A B'. A
        // null part appears as the text 'null'.
        payload.put("holderName", firstName + " " + lastName);
        payload.put("cvc", cvc);
        payload.put("expiryMonth", expiryMonth);
        payload.put("expiryYear", expiryYear);
      } catch (JSONException e) {
        AppLog.error(TAG, "Error for own checkout payment");
      }
    } else {
      try {
        payload.put("creditCardFirstName", firstName);
        payload.put("creditCardLastName", lastName);
        payload.put("creditCardNumber", cardNumber);
        payload.put("creditCardIdentifier", cvc);
        payload.put("creditCardExpirationMonth", expiryMonth);
        payload.put("creditCardExpirationYear", expiryYear);
        payload.put("creditCardType", cardType);
      } catch (JSONException e) {
        AppLog.error(TAG, "Error for own checkout payment");
      }
    }

    // The JSONException is only logged, so any keys put before a failure stay in the returned
    // string. The instrumentation helper produces the final text from the JSONObject.
    return JSONObjectInstrumentation.toString(payload);
  }
}
