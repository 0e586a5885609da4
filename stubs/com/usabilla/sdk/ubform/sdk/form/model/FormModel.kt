// Stand-in for the Usabilla SDK's loaded-form model (used by the app as a type only).
package com.usabilla.sdk.ubform.sdk.form.model

class FormModel(val formId: String, val theme: UbInternalTheme = UbInternalTheme())
