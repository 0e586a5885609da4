/*
 * Declares a screen that takes a form listener, exposes its form model, shows error text, and
 * closes.
 */
package app.form;

import com.usabilla.sdk.ubform.sdk.form.model.FormModel;

import listener.FormListener;
import listener.FormListenerBase;

public interface FormScreen extends FormListenerBase {
  void setFormListener(FormListener formListener);

  void close();

  FormModel getFormModel();

  void showError(String campaignError);
}
