/*
 * Shows a dialog for entering or editing a zikr text. Save runs ZikrTextValidator against
 * existingTexts. An empty or duplicate text shows an error under the field, and the error stays
 * until the next edit. A valid text calls onConfirm only. The dialog does not close itself on
 * success, so the caller must remove it. existingTexts is checked as given, so the caller decides
 * whether an edited item's own text counts as a duplicate.
 */
package com.obroro.app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obroro.app.R
import com.obroro.app.domain.validation.ZikrTextValidation
import com.obroro.app.domain.validation.ZikrTextValidator

/**
 * Add/edit form for a zikr text. onConfirm receives the validated, trimmed text.
 */
@Composable
fun ZikrFormDialog(
    title: String,
    initialText: String,
    existingTexts: List<String>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // initialText is used only the first time. After that, the saved value is kept, even if a
    // different initialText is passed in.
    var text by rememberSaveable { mutableStateOf(initialText) }
    // String resource id of the current error, if any.
    var error by rememberSaveable { mutableStateOf<Int?>(null) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    when (val validation = ZikrTextValidator.validate(text, existingTexts)) {
                        ZikrTextValidation.Empty -> error = R.string.zikr_error_empty
                        ZikrTextValidation.Duplicate -> error = R.string.zikr_error_duplicate
                        is ZikrTextValidation.Valid -> onConfirm(validation.text)
                    }
                },
            ) {
                Text(stringResource(R.string.save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    error = null
                },
                label = { Text(stringResource(R.string.zikr_text_label)) },
                isError = error != null,
                supportingText = error?.let { id -> @Composable { Text(stringResource(id)) } },
                modifier = Modifier.fillMaxWidth(),
            )
        },
    )
}
