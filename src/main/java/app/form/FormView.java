/*
 * Declares a view driven by a form presenter: it receives pages and a theme, moves between pages,
 * reports progress, and can be dismissed or reset.
 */
package app.form;

import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme;

import java.util.List;

import presenter.FormPresenter;

public interface FormView {

  void setFormPresenter(FormPresenter presenter);

  void setPages(List pages);

  void setCurrentPage(int currentPage);

  void showPage(int page);

  void dismiss();

  void reset();

  void setTheme(UbInternalTheme theme);

  void updateProgress(int progress, int averageFinishTime, int totalPages);
}
