/*
 * Turns the configured language list into the names, codes and preselected index a language picker
 * uses, and stores the picked code in the session. Each helper rebuilds the UI models from
 * configActions on every call, and the current code is read from sessionManager each time it is
 * compared. A picked position maps back to a code through getLanguageUiModel, whose indexes line
 * up with the names in createLanguageSelectorUiModel because both follow the order of getUiModels.
 */
package axis.androidtv.sdk.app.multilingual.viewmodel;

import android.os.Build;

import androidx.annotation.Nullable;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.Language;
import axis.androidtv.sdk.app.multilingual.model.LanguageSelectorUiModel;
import axis.androidtv.sdk.app.multilingual.model.LanguageUiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LanguageViewModel {
    private static final String TAG = "LanguageViewModel";

    private final ConfigActions configActions;

    private final SessionManager sessionManager;

    public LanguageViewModel(ConfigActions configActions, SessionManager sessionManager) {
        this.configActions = configActions;
        this.sessionManager = sessionManager;
    }

    @Nullable
    private List<Language> getLanguages() {
        return configActions.getLanguages();
    }

    public String getCurrentLanguageCode() {
        return sessionManager.getLanguageCode();
    }

    /**
     * Returns 0 when the list is empty or no model's code equals the session's code, so the first
     * language is preselected in those cases.
     */
    private int getDefaultPosition() {
        int index = 0;
        List<LanguageUiModel> languageUiModels = getUiModels();
        for(LanguageUiModel model : languageUiModels){
            if(StringUtils.isEqual(model.getCode(), getCurrentLanguageCode())){
                index = getUiModels().indexOf(model);
                break;
            }
        }
        return index;
    }

    private List<String> getLanguageNames() {
        List<String> list = new ArrayList<>();
        // Both branches build the same list of names in the same order; the stream form is used
        // only from API 24 (N), where java.util.stream is available.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list = getUiModels()
                    .stream()
                    .map(LanguageUiModel::getName)
                    .collect(Collectors.toList());
        } else {
            for (LanguageUiModel uiModel : getUiModels()) {
                list.add(uiModel.getName());
            }
        }
        return list;
    }

    private String getDefaultLanguageName() {
        if (getUiModels() != null && getUiModels().size() > 0) {
            return getUiModels().get(0).getName();
        }
        return null;
    }

    private List<LanguageUiModel> getUiModels() {
        List<LanguageUiModel> list = new ArrayList<>();
        // A missing or empty config gives an empty list, never null.
        if (getLanguages() != null && !getLanguages().isEmpty()) {
            for(Language language : getLanguages()) {
                // The label is used when present; when StringUtils.isNull reports it as null the
                // title is used instead, so a null label with title "English" gives the name
                // "English".
                String name = !StringUtils.isNull(language.getLabel()) ?
                        language.getLabel() : language.getTitle();
                list.add(new LanguageUiModel(
                        name,
                        language.getCode()));
            }
        }
        return list;
    }

    public void updateLanguageCode(String languageCode) {
        sessionManager.addLanguageCode(languageCode);
    }

    public String getCurrentLanguageName() {
        if (getUiModels() != null) for(LanguageUiModel model : getUiModels()) {
            if(StringUtils.isEqual(model.getCode(), getCurrentLanguageCode())){
                return model.getName();
            }
        }
        return null;
    }

    public boolean isLanguageSelectorAvailable() {
        // A picker is offered only when at least two languages are configured; with one or none
        // there is nothing to choose.
        return getLanguages() != null && getLanguages().size() >= 2;
    }

    public LanguageSelectorUiModel createLanguageSelectorUiModel(Action1<Integer> selectedAction) {
        return new LanguageSelectorUiModel(getLanguageNames(), getDefaultPosition(), selectedAction);
    }

    @Nullable
    public LanguageUiModel getLanguageUiModel(int position) {
        // An out-of-range position, such as 3 with three languages or any negative value, is
        // logged and returns null instead of throwing.
        try {
            return getUiModels().get(position);
        } catch (IndexOutOfBoundsException e) {
            AxisLogger.instance().e(TAG, "Language Ui model is not found", e);
            return null;
        }
    }
}
