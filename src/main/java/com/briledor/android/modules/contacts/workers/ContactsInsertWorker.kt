package com.briledor.android.modules.contacts.workers

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

import com.briledor.android.library.utils.getByteArray
import com.briledor.android.modules.contacts.model.Address
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.model.ContactAccount
import com.briledor.android.modules.contacts.model.Email
import com.briledor.android.modules.contacts.model.Names
import com.briledor.android.modules.contacts.model.Note
import com.briledor.android.modules.contacts.model.Phone
import com.briledor.android.modules.contacts.model.Photo

import timber.log.Timber

class ContactsInsertWorker {
    companion object {
        /* function to apply a batch of content provider operations */
        fun execInsertContentProviderOperation(context:Context, contentProviderOperations:List<ContentProviderOperation>):Array<ContentProviderResult> {
            // applyBatch takes an ArrayList, so the given List is copied into one sized to match.
            val contentProviderOperationList = ArrayList<ContentProviderOperation>(contentProviderOperations.size)
            contentProviderOperationList.addAll(contentProviderOperations)
            return context.contentResolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperationList)
        }

        /**
         * function to insert a contact
         * if no account is given, the contact is added to the default account for insert
         */
        fun insertContact(context:Context, androidContact:AndroidContact2, contactAccount:ContactAccount? = null) {
            // Every call logs the full contact object at error level.
            Timber.e("ContactsInsertWorker insertContact: androidContact=$androidContact")

            // creation de la logique metier a partir des donnees de l'objet AndroidContact
            val contentProviderOperations = ArrayList<ContentProviderOperation>()

            // les informations natives sont : AccountName et le isFavorite
            val account = contactAccount ?: ContactAccountWorker.getContactAccountForInsert(context)
            Timber.e("ContactsInsertWorker insertContact: IN ==> $account")

            // --- RawContact
            // les informations du compte ne sont renseignees que si un compte est disponible
            val rawContactValues: Map<String, Any?> = if (account != null)
                // Without an account, ACCOUNT_TYPE and ACCOUNT_NAME are left out. Only STARRED is
                // written and the provider applies its own account handling.
                hashMapOf(
                        ContactsContract.RawContacts.ACCOUNT_TYPE to account.type,
                        ContactsContract.RawContacts.ACCOUNT_NAME to account.name,
                        ContactsContract.RawContacts.STARRED to if(androidContact.isFavorite) 1 else 0
                )
            else
                hashMapOf(
                        ContactsContract.RawContacts.STARRED to if(androidContact.isFavorite) 1 else 0
                )
            // This must stay the first operation because every data row below back-references
            // index 0. withBackReferenceId is set to false on purpose: with no rawContactId the
            // default would be true, and the raw contact would then reference itself.
            contentProviderOperations.add(insertValue(uri = ContactsContract.RawContacts.CONTENT_URI, rawContactId = null, withBackReferenceId = false, values = rawContactValues))


            // -- StructuredName
            // verification si non null
            val names = androidContact.names
            // A null names object means no StructuredName row is added.
            if (names != null)
                contentProviderOperations.add(insertNames(names = names))


            // ---- Insertion des numeros de telephone
            if (androidContact.phones.isNotEmpty())
                // Every number is stored as TYPE_HOME, whatever its source.
                contentProviderOperations.addAll(insertPhones(phones = androidContact.phones))

            // ---- insertion des comptes mail
            if (androidContact.emails.isNotEmpty())
                contentProviderOperations.addAll(insertEmails(emails = androidContact.emails))


            // ---- insertion des adresses postale
            if (androidContact.address != null && androidContact.address!!.isValid())
                // An address or note is written only when its isValid() accepts it, so invalid
                // ones are dropped silently.
                contentProviderOperations.add(insertPostal(address = androidContact.address!!))

            // ---- insertion des notes
            if (androidContact.note != null && androidContact.note!!.isValid())
                contentProviderOperations.add(insertNote(note = androidContact.note!!))

            // ---- mise a jour de la base de donnees Android
            val contentProviderResult = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations)
            // Rechercher sur le "Uri" les contentProviderResult de type RawContacts
            val rawContactId = extractRawContactIdFromContentProviderResult(contentProviderResult)
            // When no raw contact result is found, androidContact.id keeps its previous value.
            if (rawContactId != null) {
                // on doit recuperer le "vrai" ContactId a partir du rawContactId
                val contactId = ContactsGetWorker.getContactIdFromRawContactId(context, rawContactId)
                // on utilise ce contactId dans l' objet Android Contact pour l' utiliser par la suite
                androidContact.id = contactId
            }
            Timber.e("ContactsInsertWorker insertContact: rawContactId=$rawContactId contactId=${androidContact.id} contentProviderResult=$contentProviderResult")
        }

        /**
         * Returns null for an empty result array or when no result URI falls under
         * RawContacts.CONTENT_URI.
         */
        internal fun extractRawContactIdFromContentProviderResult(contentProviderResult:Array<ContentProviderResult>):Long? {
            if (contentProviderResult.isEmpty())
                return null
            // Data inserts return Data URIs, so the only match expected is the raw contact insert.
            // If several results match, the first one is used.
            val contentProviderResultRawContact = contentProviderResult.asSequence().find { it.uri != null && it.uri.toString().startsWith(ContactsContract.RawContacts.CONTENT_URI.toString())}
            // The raw contact id is the last path segment of the returned URI. For example,
            // ".../raw_contacts/42" gives 42. toLong throws if that segment is not numeric.
            return contentProviderResultRawContact?.uri?.pathSegments?.last()?.toLong()
        }


        // surcharge pour permettre de traiter les inserts de rawcontacts et les inserts de data
        private fun insertValue(uri:Uri = ContactsContract.Data.CONTENT_URI, rawContactId:Long? = null, withBackReferenceId:Boolean = rawContactId == null, mimeType:String? = null, values:Map<String, Any?>): ContentProviderOperation {
            Timber.e("ContactsInsertWorker insertValue: rawContactId=$rawContactId values=$values")
            val contentProviderOperationBuilder = ContentProviderOperation
                    .newInsert(
                            uri
                    )

            // si on a fourni le rawContactId on le prend en compte
            if (rawContactId != null)
                contentProviderOperationBuilder
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)

            // si on avait pas de rawContactId on utilise l' id de l' operation precedente pour faire le lien
            if (withBackReferenceId)
                // Index 0 means the first operation of the same batch, so the RAW_CONTACT_ID comes
                // from the id returned by that insert. This only works when the batch starts with
                // the RawContacts insert.
                contentProviderOperationBuilder
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,0)

            // type de donnee, si fourni
            if (mimeType != null)
                contentProviderOperationBuilder
                        .withValue(ContactsContract.Data.MIMETYPE, mimeType)

            for (entry in values.entries) {
                Timber.e("ContactsInsertWorker insertValue: key=${entry.key} value=${entry.value}")
                contentProviderOperationBuilder
                        .withValue(entry.key, entry.value)
            }
            Timber.e("ContactsInsertWorker insertValue: contentProviderOperationBuilder=$contentProviderOperationBuilder")

            return contentProviderOperationBuilder.build()
        }

        /* fonction executee par le bulk insert */
        internal fun insertNames(rawContactId:Long? = null, names:Names):ContentProviderOperation {
            // A missing first or last name is stored as an empty string rather than null.
            return insertValue(rawContactId = rawContactId, mimeType = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE , values =
            hashMapOf(
                    ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME to (names.firstName ?: ""),
                    ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME to (names.lastName ?: "")
            ))
        }

        /* fonction executee par le bulk insert */
        internal fun insertFavorite(contactId:Long?, withBackReferenceId:Boolean, favorite:Boolean):ContentProviderOperation {
            // STARRED is updated on the raw contacts of contactId, or on the raw contact inserted
            // by operation 0 when withBackReferenceId is set.
            val contentProviderOperationBuilder = ContentProviderOperation
                    .newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.STARRED, if (favorite) 1 else 0)
            if (withBackReferenceId)
                contentProviderOperationBuilder
                        .withSelection("${ContactsContract.RawContacts._ID}=?", arrayOf(""))
                        .withSelectionBackReference(0, 0)
            else
                contentProviderOperationBuilder
                        .withSelection("${ContactsContract.RawContacts.CONTACT_ID}=?", arrayOf(contactId.toString()))
            return contentProviderOperationBuilder.build()
        }

        /* fonction executee par le bulk insert */
        internal fun insertPhotoThumbnail(rawContactId:Long? = null, photoBitmapByteArray:ByteArray):ContentProviderOperation? {
            // IS_SUPER_PRIMARY = 1 marks this photo as the default one for the aggregated contact.
            return insertValue(rawContactId = rawContactId, mimeType = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, values =
            hashMapOf(
                    ContactsContract.CommonDataKinds.Photo.PHOTO to photoBitmapByteArray,
                    ContactsContract.Data.IS_SUPER_PRIMARY to 1
            ))
        }

        /* fonction de generation des inserteurs de numeros de telephone */
        internal fun insertPhones(rawContactId:Long? = null, phones:List<Phone>):List<ContentProviderOperation> {
            val contentProviderOperations = ArrayList<ContentProviderOperation>()

            for (phone in phones) {
                // insertion des numeros de telephone
                contentProviderOperations.add(insertValue(rawContactId = rawContactId, mimeType = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, values =
                hashMapOf(
                        ContactsContract.CommonDataKinds.Phone.NUMBER to phone.number,
                        ContactsContract.CommonDataKinds.Phone.TYPE to ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                )))
            }
            return contentProviderOperations
        }

        /* fonction de generation des inserteurs d' adresses mail */
        internal fun insertEmails(rawContactId:Long? = null, emails:List<Email>):List<ContentProviderOperation> {
            val contentProviderOperations = ArrayList<ContentProviderOperation>()

            // Every address is stored as TYPE_HOME. The empty check in insertContact only saves a
            // call; an empty list yields no operations.
            for (email in emails) {
                // insertion des adresses mail
                contentProviderOperations.add(insertValue(rawContactId = rawContactId, mimeType = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, values =
                hashMapOf(
                        ContactsContract.CommonDataKinds.Email.ADDRESS to email.address,    //"data1"
                        ContactsContract.CommonDataKinds.Email.TYPE to ContactsContract.CommonDataKinds.Email.TYPE_HOME  //"data2"
                )))
            }
            return contentProviderOperations
        }

        /* fonction executee par le bulkinsert */
        internal fun insertPostal(rawContactId:Long? = null, address:Address):ContentProviderOperation {
            return insertValue(rawContactId = rawContactId, mimeType = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, values =
            hashMapOf(
                    ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS to address.formatted,    //"data1"
                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE to ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME  //"data2"
                    ))
        }

        /* fonction executee par le bulk insert */
        internal fun insertNote(rawContactId:Long? = null, note:Note):ContentProviderOperation {
            return insertValue(rawContactId = rawContactId, mimeType = ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, values =
            hashMapOf(
                    ContactsContract.CommonDataKinds.Note.NOTE to note.text           //"data1"
                    ))
        }

        /* function to insert a photo in Android contact */
        internal fun insertPhoto(rawContactId:Long? = null, photo:Photo):ContentProviderOperation {
            return insertValue(rawContactId = rawContactId, mimeType = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, values =
            hashMapOf(
                    ContactsContract.CommonDataKinds.Photo.PHOTO to photo.bitmap?.getByteArray()
                    ))
        }
    }
}
